/*
 * Around class_989's method_17162, sets the Shields holder at HEAD and clears it to null at
 * RETURN, so the holder is set only while that call draws. The texture comes from the Worn fields
 * that AvatarStateMixin adds to class_10055, which is why the cast to Worn succeeds.
 */
package dev.justice.mixin;

import dev.justice.cosmetic.Shields;
import dev.justice.cosmetic.Worn;

import net.minecraft.class_10055;
import net.minecraft.class_10426;
import net.minecraft.class_11659;
import net.minecraft.class_4587;
import net.minecraft.class_989;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Sets the cosmetic shield holder while an entity's held items are drawn. */
@Mixin(class_989.class)
abstract class HeldMixin {

    @Inject(method = "method_17162(Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;ILnet/minecraft/class_10426;FF)V", at = @At("HEAD"))
    private void justice$holder(class_4587 pose, class_11659 collector, int light, class_10426 state, float yRot, float xRot, CallbackInfo ci) {
        // A state that is not a class_10055 has no Worn fields and gets null, and a class_10055
        // whose shield was never set also yields null.
        Shields.holder(state instanceof class_10055 avatar ? ((Worn) avatar).justice$shield() : null);
    }

    @Inject(method = "method_17162(Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;ILnet/minecraft/class_10426;FF)V", at = @At("RETURN"))
    private void justice$release(class_4587 pose, class_11659 collector, int light, class_10426 state, float yRot, float xRot, CallbackInfo ci) {
        // The reset pairs with the HEAD hook, so one entity's shield texture is not carried over
        // to the next entity drawn.
        Shields.holder(null);
    }
}
