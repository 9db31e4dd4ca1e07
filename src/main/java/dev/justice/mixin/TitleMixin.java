package dev.justice.mixin;

import dev.justice.config.Options;
import dev.justice.ui.menu.JusticeTitle;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_310.class)
abstract class TitleMixin {

    /** Opens the Justice title screen in place of the vanilla one when enabled. */
    @ModifyVariable(method = "method_1507(Lnet/minecraft/class_437;)V", at = @At("HEAD"), argsOnly = true)
    private class_437 justice$title(class_437 screen) {
        // Only the vanilla title screen is swapped, and no screen without a world, which the game
        // turns into its title; every other screen passes through as given.
        if ((screen instanceof class_442 || screen == null && ((class_310) (Object) this).field_1687 == null)
                && Options.TITLE.asBool()) {
            return new JusticeTitle();
        }

        return screen;
    }
}
