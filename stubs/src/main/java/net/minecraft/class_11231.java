package net.minecraft;

/** Stand-in for Minecraft's TextureSetup (class_11231): the textures a GUI element samples. */
public record class_11231(class_2960 texture) {
    private static final class_11231 EMPTY = new class_11231(null);

    /** TextureSetup.empty(). */
    public static class_11231 method_70899() {
        return EMPTY;
    }
}
