/*
 * Brackets class_312's method_1606 with Freelook.before at its start and Freelook.after at its
 * return, passing the local player each time, so Freelook can act on the player on both sides of
 * whatever method_1606 does.
 */
package dev.justice.mixin;

import dev.justice.input.Freelook;

import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hands the player to the free look before and after the mouse turns it. */
@Mixin(class_312.class)
abstract class LookMixin {

    @Inject(method = "method_1606", at = @At("HEAD"))
    private void justice$hold(double partial, CallbackInfo ci) {
        class_746 player = class_310.method_1551().field_1724;
        // When field_1724 is null, the Freelook call is skipped at the start.
        if (player != null) Freelook.before(player);
    }

    @Inject(method = "method_1606", at = @At("RETURN"))
    private void justice$release(double partial, CallbackInfo ci) {
        class_746 player = class_310.method_1551().field_1724;
        // field_1724 is read again at return instead of being carried over from the HEAD hook.
        if (player != null) Freelook.after(player);
    }
}
