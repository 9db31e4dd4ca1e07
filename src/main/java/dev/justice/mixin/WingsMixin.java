/*
 * Runs before the wings feature draws. For avatar states whose Worn wings texture is set, and
 * whose chest item brings no equippable asset, it draws the shadowed model with that texture,
 * scaled by the wings-size option, then cancels the vanilla draw. Every other case returns early
 * and leaves the vanilla rendering alone.
 */
package dev.justice.mixin;

import dev.justice.config.Options;
import dev.justice.cosmetic.Worn;

import net.minecraft.class_10034;
import net.minecraft.class_10055;
import net.minecraft.class_10192;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_563;
import net.minecraft.class_9334;
import net.minecraft.class_979;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_979.class)
abstract class WingsMixin {

    @Shadow @Final private class_563 field_4852;

    /** Draws the player's cosmetic wings in place of the elytra, unless the chest item brings its own asset. */
    @Inject(method = "method_17161(Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;ILnet/minecraft/class_10034;FF)V",
            at = @At("HEAD"), cancellable = true)
    private void justice$wings(class_4587 matrices, class_11659 queue, int light, class_10034 state, float limbAngle, float headYaw, CallbackInfo cb) {
        if (!(state instanceof class_10055 avatar)) return;

        // The cast requires the avatar state to implement Worn.
        Worn worn = (Worn) avatar;
        class_2960 wings = worn.justice$wings();
        if (wings == null) return;

        class_10192 equippable = state.field_53418.method_58694(class_9334.field_54196);
        // An equippable component with an asset present keeps the vanilla draw, so that item's own
        // look wins.
        if (equippable != null && equippable.comp_3176().isPresent()) return;

        float scale = Options.WINGS_SIZE.asFloat();
        matrices.method_22903();
        // The offset is applied before the scale, so it stays 0.125 whatever the wings size.
        matrices.method_46416(0.0f, 0.0f, 0.125f);
        // At exactly 1.0 the scale step is skipped, since it would change nothing.
        if (scale != 1.0f) matrices.method_22905(scale, scale, scale);
        // Poses the model from this state before drawing; otherwise it would draw with whatever
        // pose was set last.
        field_4852.method_17079(state);
        queue.method_73489(field_4852, state, matrices, class_12249.method_75966(wings), light, class_4608.field_21444, avatar.field_61821, null);
        // Pops the matrix pushed above, so the offset and scale do not reach later features.
        matrices.method_22909();
        cb.cancel();
    }
}
