/*
 * Adjusts the float returned by class_757's method_3196 and can skip method_3198 entirely. The
 * first hook starts from the returned value, swaps in FOV_VALUE when FOV is on, then passes the
 * result through Modules.ZOOM.apply.
 */
package dev.justice.mixin;

import dev.justice.config.Options;
import dev.justice.module.Modules;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Applies the custom FOV and zoom, and can turn off the hurt camera shake. */
@Mixin(class_757.class)
abstract class GameRendererMixin {

    @Inject(method = "method_3196(Lnet/minecraft/class_4184;FZ)F", at = @At("RETURN"), cancellable = true)
    private void justice$zoom(class_4184 camera, float partialTick, boolean useFovSetting, CallbackInfoReturnable<Float> cir) {
        if (!useFovSetting) return; // only the FOV taken from the settings is changed
        float base = cir.getReturnValueF();
        // With FOV off, the vanilla value is the base for zoom; for example, a base of 70 with FOV
        // on and FOV_VALUE at 90 gives 90 before zoom is applied.
        float fov = Options.FOV.asBool() ? Options.FOV_VALUE.asFloat() : base;
        fov = Modules.ZOOM.apply(fov);
        // The return value is replaced only when it differs, so when neither FOV nor zoom changes
        // it, the original float passes through untouched.
        if (fov != base) cir.setReturnValue(fov);
    }

    @Inject(method = "method_3198(Lnet/minecraft/class_4587;F)V", at = @At("HEAD"), cancellable = true)
    private void justice$noHurtCam(class_4587 poseStack, float partialTick, CallbackInfo ci) {
        // Cancelling at HEAD skips method_3198 completely for as long as NO_HURT_CAM is set.
        if (Options.NO_HURT_CAM.asBool()) ci.cancel();
    }
}
