package net.minecraft;

/** Stand-in for Minecraft's HeldItemRenderer (class_759): the first-person hand and what it holds. */
public class class_759 {
    /** The arm model the hand is submitted with. */
    public static final class Arm extends class_3879<class_746> {
    }

    private final class_10509 shield = new class_10509();
    private final Arm arm = new Arm();

    /** renderItem(tickDelta, matrices, queue, player, light). */
    public void method_22976(float tickDelta, class_4587 matrices, class_11659 queue, class_746 player, int light) {
        // Main hand only; the game also draws the off hand.
        if (player.method_6047().method_31574(class_1802.field_8255)) {
            shield.method_65707(class_9323.field_49584, class_811.field_4322, matrices, queue, light,
                    class_4608.field_21444, false, 0);
            return;
        }
        queue.method_73489(arm, player, matrices, class_12249.method_75994(player.method_52814().comp_1626().comp_3627()),
                light, class_4608.field_21444, 0, null);
    }
}
