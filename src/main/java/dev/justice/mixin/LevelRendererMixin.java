/*
 * Hooks two class_761 methods. At the start of method_22710 it calls Scene.emit with the float
 * from delta.method_60637(false), and at the start of method_62210 it cancels the call while
 * BLOCK_OVERLAY is on.
 */
package dev.justice.mixin;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

import dev.justice.config.Options;
import dev.justice.render.Scene;

import net.minecraft.class_11658;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_761;
import net.minecraft.class_9779;
import net.minecraft.class_9922;

import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Emits the world scene and hides the vanilla block selection outline when the block overlay is on. */
@Mixin(class_761.class)
abstract class LevelRendererMixin {

    @Inject(method = "method_22710", at = @At("HEAD"))
    private void justice$scene(class_9922 allocator, class_9779 delta, boolean blockOutlines, class_4184 camera, Matrix4f frustumMatrix, Matrix4f projection, Matrix4f cull, GpuBufferSlice fog, Vector4f fogColour, boolean sky, CallbackInfo ci) {
        // Scene.emit runs on every call of method_22710, before any of that method's own work and
        // regardless of any option value.
        Scene.emit(delta.method_60637(false));
    }

    @Inject(method = "method_62210", at = @At("HEAD"), cancellable = true)
    private void justice$ownOutline(class_4597.class_4598 buffers, class_4587 pose, boolean translucent, class_11658 state, CallbackInfo ci) {
        // The cancel happens only while BLOCK_OVERLAY is on; with it off, method_62210 runs as
        // usual.
        if (Options.BLOCK_OVERLAY.asBool()) ci.cancel();
    }
}
