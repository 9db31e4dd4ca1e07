package net.minecraft;

/** Stand-in for Minecraft's EntityAttributes (class_5134): the attributes the mod reads. */
public final class class_5134 {
    /** MOVEMENT_SPEED. */
    public static final class_6880<class_1320> field_23719 = new class_6880.class_6883<>(null, new class_1320(0.7));
    /** JUMP_STRENGTH. */
    public static final class_6880<class_1320> field_23728 = new class_6880.class_6883<>(null, new class_1320(0.42));

    private class_5134() {
    }
}
