package net.minecraft;

/** Stand-in for Minecraft's ElytraFeatureRenderer (class_979): the elytra, when one is worn. */
public class class_979 {
    private static final class_2960 ELYTRA = class_2960.method_60656("textures/entity/equipment/wings/elytra.png");

    private final class_563 field_4852 = new class_563();

    /** render(matrices, queue, light, state, limbAngle, limbDistance). */
    public void method_17161(class_4587 matrices, class_11659 queue, int light, class_10034 state, float limbAngle,
            float limbDistance) {
        // Only the elytra item counts, unlike the game.
        if (!state.field_53418.method_31574(class_1802.field_8833)) {
            return;
        }
        field_4852.method_17079(state);
        queue.method_73489(field_4852, state, matrices, class_12249.method_75966(ELYTRA), light,
                class_4608.field_21444, state.field_61821, null);
    }
}
