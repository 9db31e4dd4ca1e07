/*
 * Takes over the shield's special model rendering whenever Shields.holder() returns a texture. The
 * shadowed model is submitted with that texture's render layer, and the vanilla draw is then
 * cancelled. With no texture, the method returns early and vanilla draws as usual.
 */
package dev.justice.mixin;

import dev.justice.cosmetic.Shields;

import net.minecraft.class_10509;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_3902;
import net.minecraft.class_4587;
import net.minecraft.class_600;
import net.minecraft.class_811;
import net.minecraft.class_9323;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_10509.class)
abstract class ShieldMixin {

    /**
     * The model object the target class already owns; it is reused here instead of building a new
     * one.
     */
    @Shadow @Final private class_600 field_55441;

    /** Draws the shield with the equipped texture instead, when one is set. */
    @Inject(method = "method_65707(Lnet/minecraft/class_9323;Lnet/minecraft/class_811;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;IIZI)V",
            at = @At("HEAD"), cancellable = true)
    private void justice$shield(class_9323 main, class_811 mode, class_4587 matrices, class_11659 queue,
                                int light, int overlay, boolean glint, int fallback, CallbackInfo cb) {
        class_2960 sprite = Shields.holder();
        if (sprite == null) return;

        matrices.method_22903();
        // A scale of -1 on two axes is the same as a half turn about the X axis, which flips the
        // model's orientation.
        matrices.method_22905(1.0f, -1.0f, -1.0f);
        queue.method_73489(field_55441, class_3902.field_17274, matrices, class_12249.method_75994(sprite), light, overlay, fallback, null);
        // Pops the matrix pushed above, so the flip does not leak into later draws.
        matrices.method_22909();
        // Without the cancel, the vanilla shield would also be drawn on top.
        cb.cancel();
    }
}
