package net.minecraft;

/** Stand-in for Minecraft's EntityRenderer (class_897): fills a render state from an entity. */
public abstract class class_897<T extends class_1297, S extends class_10017> {

    /** createRenderState. */
    public abstract S method_55269();

    /** getAndUpdateRenderState. */
    public final S method_62425(T entity, float tickDelta) {
        S state = method_55269();
        method_62354(entity, state, tickDelta);
        return state;
    }

    /** updateRenderState: the entity's name becomes its tag. */
    public void method_62354(T entity, S state, float tickDelta) {
        state.field_53337 = entity.method_5477();
    }

    /** Submits what this renderer draws of a state. */
    public void render(S state, class_4587 matrices, class_11659 queue, int light) {
    }
}
