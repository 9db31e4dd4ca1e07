package dev.justice.mixin;

import dev.justice.module.Modules;

import net.minecraft.class_315;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_315.class)
abstract class OptionsMixin {

    /** Puts the original gamma back for the duration of the call; the Fullbright level returns afterwards. */
    @Inject(method = "method_1640", at = @At("HEAD"))
    private void justice$restoreGamma(CallbackInfo cb) {
        // Whatever this call does sees the original gamma, not the Fullbright level.
        Modules.FULLBRIGHT.suspend();
    }

    /**
     * Paired with the HEAD hook so the configured level is back once the call returns.
     */
    @Inject(method = "method_1640", at = @At("RETURN"))
    private void justice$reapplyGamma(CallbackInfo cb) {
        Modules.FULLBRIGHT.resume();
    }
}
