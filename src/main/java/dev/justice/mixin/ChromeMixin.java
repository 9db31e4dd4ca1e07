/*
 * Two HEAD injections on class_329 each skip one drawing method outright when its option is set:
 * method_55804 for HIDE_TABLIST and method_55802 for HIDE_CHAT.
 */
package dev.justice.mixin;

import dev.justice.config.Options;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hides the tab list and chat, which the chrome visibility toggles drive. */
@Mixin(class_329.class)
abstract class ChromeMixin {

    /**
     * The full descriptor ties this hook to the overload that takes class_332 and class_9779.
     */
    @Inject(method = "method_55804(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"), cancellable = true)
    private void justice$tabList(class_332 graphics, class_9779 delta, CallbackInfo ci) {
        if (Options.HIDE_TABLIST.asBool()) ci.cancel();
    }

    @Inject(method = "method_55802", at = @At("HEAD"), cancellable = true)
    private void justice$chat(class_332 graphics, class_9779 delta, CallbackInfo ci) {
        // The option is read on every call, so toggling HIDE_CHAT takes effect on the next call
        // without a restart.
        if (Options.HIDE_CHAT.asBool()) ci.cancel();
    }
}
