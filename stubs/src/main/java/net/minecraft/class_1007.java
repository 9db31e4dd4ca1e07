package net.minecraft;

/** Stand-in for Minecraft's PlayerEntityRenderer (class_1007): skin, worn items, and the wings and held-item features. */
public class class_1007<T extends class_11890> extends class_897<T, class_10055> {
    public final class_979 elytra = new class_979();
    public final class_989 held = new class_989();

    @Override
    public class_10055 method_55269() {
        return new class_10055();
    }

    @Override
    public void method_62354(T entity, class_10055 state, float tickDelta) {
        super.method_62354(entity, state, tickDelta);
        state.field_53520 = entity instanceof class_746 self ? self.method_52814() : class_1071.fallback();
        state.field_53532 = state.field_53520.comp_1627() != null;
        state.field_53418 = entity.method_6118(class_1304.field_6174);
        state.mainHand = entity.method_6047();
    }

    /**
     * Only the wings and held-item features run, both float arguments 0, and no player model is
     * drawn, unlike the game's renderer.
     */
    @Override
    public void render(class_10055 state, class_4587 matrices, class_11659 queue, int light) {
        elytra.method_17161(matrices, queue, light, state, 0f, 0f);
        held.method_17162(matrices, queue, light, state, 0f, 0f);
    }
}
