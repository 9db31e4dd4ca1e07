package net.minecraft;

/** Stand-in for Minecraft's RenderLayers (class_12249): the layers the mod draws with. */
public final class class_12249 {
    private static final class_1921 LINES = new class_1921("lines", null);
    private static final class_1921 FILLED = new class_1921("debug_filled_box", null);

    private class_12249() {
    }

    /** entitySolid(texture). */
    public static class_1921 method_75994(class_2960 texture) {
        // Builds a new layer on every call; Minecraft caches these per texture.
        return new class_1921("entity_solid", texture);
    }

    /** armorCutoutNoCull(texture). */
    public static class_1921 method_75966(class_2960 texture) {
        return new class_1921("armor_cutout_no_cull", texture);
    }

    /** lines(). */
    public static class_1921 method_76015() {
        return LINES;
    }

    /** debugFilledBox(). */
    public static class_1921 method_76023() {
        return FILLED;
    }
}
