package dev.justice.cosmetic;

import net.minecraft.class_2960;

/**
 * Cosmetic wing and shield textures carried on a player's render state. Null means none.
 */
public interface Worn {
    /**
     * Wardrobe.dress() resets both to null before filling them.
     */
    class_2960 justice$wings();

    void justice$wings(class_2960 wings);

    class_2960 justice$shield();

    void justice$shield(class_2960 shield);
}
