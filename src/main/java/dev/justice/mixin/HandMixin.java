/*
 * Wraps class_759's method_22976. At HEAD it can cancel the call, sets the Shields holder from
 * Wardrobe.shieldOf for the player, and, when VIEWMODEL is on, pushes the pose and applies a
 * translate and a scale. At RETURN it clears the holder and pops the pose.
 */
package dev.justice.mixin;

import dev.justice.config.Options;
import dev.justice.cosmetic.Shields;
import dev.justice.cosmetic.Wardrobe;

import net.minecraft.class_11659;
import net.minecraft.class_4587;
import net.minecraft.class_746;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Removes the first-person hand and applies the viewmodel transform. */
@Mixin(class_759.class)
abstract class HandMixin {

    @Inject(method = "method_22976", at = @At("HEAD"), cancellable = true)
    private void justice$hand(float partial, class_4587 pose, class_11659 collector, class_746 player, int light, CallbackInfo ci) {
        if (Options.HIDE_HAND.asBool()) {
            ci.cancel();
            // Returning straight after the cancel leaves both the holder and the pose stack
            // untouched.
            return;
        }
        // The holder is set before the VIEWMODEL check, so the cosmetic shield applies whether or
        // not the viewmodel transform is used.
        Shields.holder(Wardrobe.shieldOf(player));
        // The pop in justice$handDone checks this same option, so pushes and pops pair up as long
        // as the option stays the same.
        if (!Options.VIEWMODEL.asBool()) return;
        pose.method_22903();
        pose.method_46416(
                Options.VIEWMODEL_X.asFloat(),
                Options.VIEWMODEL_Y.asFloat(),
                Options.VIEWMODEL_Z.asFloat());
        // One factor on all three axes keeps the model's proportions; for example, 0.8 draws it at
        // 80 percent size.
        float size = Options.VIEWMODEL_SCALE.asFloat();
        pose.method_22905(size, size, size);
    }

    @Inject(method = "method_22976", at = @At("RETURN"))
    private void justice$handDone(float partial, class_4587 pose, class_11659 collector, class_746 player, int light, CallbackInfo ci) {
        // Clearing the holder once the hand is drawn keeps this player's shield texture out of any
        // later drawing.
        Shields.holder(null);
        if (Options.VIEWMODEL.asBool()) pose.method_22909();
    }
}
