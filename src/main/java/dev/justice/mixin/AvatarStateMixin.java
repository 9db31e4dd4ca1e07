/*
 * Adds two texture fields to every class_10055 instance and exposes them through the Worn getter
 * and setter pairs. Cosmetic code can then store a wings and a shield texture on a render state
 * and read them back later, as HeldMixin does for the shield.
 */
package dev.justice.mixin;

import dev.justice.cosmetic.Worn;

import net.minecraft.class_10055;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Attaches wing and shield textures to the player's render state. */
@Mixin(class_10055.class)
abstract class AvatarStateMixin implements Worn {

    /**
     * Stays null on each new state until justice$wings(texture) is called for it.
     */
    @Unique private class_2960 justice$wings;
    /**
     * Stays null until justice$shield(texture) is called, and HeldMixin passes that null on
     * unchanged.
     */
    @Unique private class_2960 justice$shield;

    @Override
    public class_2960 justice$wings() {
        return justice$wings;
    }

    @Override
    public void justice$wings(class_2960 texture) {
        justice$wings = texture;
    }

    @Override
    public class_2960 justice$shield() {
        return justice$shield;
    }

    @Override
    public void justice$shield(class_2960 texture) {
        justice$shield = texture;
    }
}
