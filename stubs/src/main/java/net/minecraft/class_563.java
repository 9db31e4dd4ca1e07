package net.minecraft;

/** Stand-in for Minecraft's ElytraEntityModel (class_563). */
public class class_563 extends class_3879<class_10034> {

    /** setAngles(state). */
    public void method_17079(class_10034 state) {
        posed = state;
    }
}
