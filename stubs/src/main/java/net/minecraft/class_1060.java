package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's TextureManager (class_1060): the registered textures by id. */
public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    /** registerTexture(id, texture). */
    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = textures.put(id, texture);
        if (old != null && old != texture) {
            old.close();
        }
    }

    /** destroyTexture(id). */
    public void method_4615(class_2960 id) {
        class_1044 old = textures.remove(id);
        if (old != null) {
            old.close();
        }
    }

    /** getTexture(id), or null when none is registered. */
    public class_1044 method_4619(class_2960 id) {
        return textures.get(id);
    }
}
