/*
 * Passes every mouse button event that reaches class_312's method_1601 to Clicks.record, with the
 * button from info.comp_4801 and the raw action value, before the game handles it.
 */
package dev.justice.mixin;

import dev.justice.input.Clicks;

import net.minecraft.class_11910;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Records mouse button events for the click counter. */
@Mixin(class_312.class)
abstract class MouseMixin {

    @Inject(method = "method_1601(JLnet/minecraft/class_11910;I)V", at = @At("HEAD"))
    private void justice$clicks(long window, class_11910 info, int action, CallbackInfo ci) {
        // The action is passed unfiltered, so Clicks.record receives every action value and has to
        // tell them apart itself.
        Clicks.record(info.comp_4801(), action);
    }
}
