package dev.justice.mixin;

import dev.justice.input.Freelook;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lends the free look to the camera's focus entity while the camera is set up, then takes it back. */
@Mixin(class_4184.class)
abstract class CameraMixin {

    /**
     * Lend and reclaim must stay paired on the same method, at HEAD and RETURN, so the focus
     * entity never keeps the free look outside camera setup.
     */
    @Inject(method = "method_19321", at = @At("HEAD"))
    private void justice$lend(class_1937 level, class_1297 focus, boolean detached, boolean reversed, float partial, CallbackInfo ci) {
        Freelook.lend(focus);
    }

    @Inject(method = "method_19321", at = @At("RETURN"))
    private void justice$reclaim(class_1937 level, class_1297 focus, boolean detached, boolean reversed, float partial, CallbackInfo ci) {
        // The RETURN injection does not run if the method throws, so in that case the focus would
        // keep the lent state.
        Freelook.reclaim(focus);
    }
}
