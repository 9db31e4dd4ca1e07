package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player, its connection and skin. */
public class class_746 extends class_1657 {
    public class_634 field_3944;
    public class_8685 skin = class_1071.fallback();

    public class_746(class_638 world, class_634 networkHandler, String playerName) {
        super(world, playerName);
        this.field_3944 = networkHandler;
    }

    /** getSkinTextures. */
    public class_8685 method_52814() {
        return skin;
    }
}
