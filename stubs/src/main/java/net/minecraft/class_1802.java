package net.minecraft;

/** Stand-in for Minecraft's Items (class_1802): the items the mod looks for. */
public final class class_1802 {
    /** AIR. */
    public static final class_1792 field_8162 = new class_1792("Air", 0);
    /** ELYTRA. */
    public static final class_1792 field_8833 = new class_1792("Elytra", 432);
    /** GOLDEN_APPLE. */
    public static final class_1792 field_8463 = new class_1792("Golden Apple", 0);
    /** ENCHANTED_GOLDEN_APPLE. */
    public static final class_1792 field_8367 = new class_1792("Enchanted Golden Apple", 0);
    /** SHIELD. */
    public static final class_1792 field_8255 = new class_1792("Shield", 336);

    private class_1802() {
    }
}
