package net.minecraft;

import java.util.Locale;

/** Stand-in for Minecraft's WorldIcon (class_8573): a world's or server's icon, registered as a texture once loaded. */
public class class_8573 implements AutoCloseable {
    private final class_1060 textures;
    private final class_2960 id;

    private class_8573(class_1060 textures, class_2960 id) {
        this.textures = textures;
        this.id = id;
    }

    /** forWorld(textureManager, worldName). */
    public static class_8573 method_52200(class_1060 textures, String worldName) {
        return new class_8573(textures, class_2960.method_60656("worlds/" + key(worldName) + "/icon"));
    }

    /** forServer(textureManager, address). */
    public static class_8573 method_52202(class_1060 textures, String address) {
        return new class_8573(textures, class_2960.method_60656("servers/" + key(address) + "/icon"));
    }

    /**
     * Minecraft's icon paths also carry a hash of the name.
     */
    private static String key(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "_");
    }

    /** load(image). */
    public void method_52199(class_1011 image) {
        // Minecraft also rejects any image that is not 64 by 64.
        textures.method_4616(id, new class_1043(id::toString, image));
    }

    /** getTextureId. */
    public class_2960 method_52201() {
        return id;
    }

    @Override
    public void close() {
        textures.method_4615(id);
    }
}
