package net.minecraft;

/** Stand-in for Minecraft's ResourcePackSource (class_5352). */
public final class class_5352 {
    /** NONE: packs the player added. */
    public static final class_5352 field_25347 = new class_5352();
    /** BUILTIN. */
    public static final class_5352 field_25348 = new class_5352();
    /** WORLD. */
    public static final class_5352 field_25349 = new class_5352();
    /** SERVER. */
    public static final class_5352 field_25350 = new class_5352();

    private class_5352() {
    }
}
