package net.minecraft;

/** Stand-in for Minecraft's HeldItemFeatureRenderer (class_989): a held shield goes through the shield renderer. */
public class class_989 {
    private final class_10509 shield = new class_10509();

    /** render(matrices, queue, light, state, limbAngle, limbDistance). */
    public void method_17162(class_4587 matrices, class_11659 queue, int light, class_10426 state, float limbAngle,
            float limbDistance) {
        // Only a main-hand shield is drawn here.
        if (state.mainHand.method_31574(class_1802.field_8255)) {
            shield.method_65707(class_9323.field_49584, class_811.field_4320, matrices, queue, light,
                    class_4608.field_21444, false, 0);
        }
    }
}
