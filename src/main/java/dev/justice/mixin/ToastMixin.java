package dev.justice.mixin;

import dev.justice.config.Options;
import dev.justice.input.Frames;

import net.minecraft.class_332;
import net.minecraft.class_374;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_374.class)
abstract class ToastMixin {

    /** Skips drawing toasts while they are hidden. */
    @Inject(method = "method_1996(Lnet/minecraft/class_332;)V", at = @At("HEAD"), cancellable = true)
    private void justice$toasts(class_332 context, CallbackInfo cb) {
        // The frame counter ticks once per frame, world or menu, since toasts draw on every frame;
        // it ticks before the cancel, so hidden toasts still count.
        Frames.tick();
        // Cancelling at the head skips the whole draw while the option is on.
        if (Options.HIDE_TOASTS.asBool()) {
            cb.cancel();
        }
    }
}
