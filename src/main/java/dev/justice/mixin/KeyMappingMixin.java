/*
 * Forces class_304's method_1434 to return true for the single binding held in
 * field_1690.field_1867 while SPRINT is on, a player exists and no screen is open in field_1755.
 */
package dev.justice.mixin;

import dev.justice.config.Options;

import net.minecraft.class_304;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Holds the sprint key down for the auto-sprint option. */
@Mixin(class_304.class)
abstract class KeyMappingMixin {

    @Inject(method = "method_1434", at = @At("HEAD"), cancellable = true)
    private void justice$sprint(CallbackInfoReturnable<Boolean> cir) {
        if (!Options.SPRINT.asBool()) return;
        class_310 client = class_310.method_1551();
        // A missing player, a missing options object or an open screen each leave the real key
        // state in place.
        if (client.field_1724 == null || client.field_1755 != null || client.field_1690 == null) return;
        // Every binding passes through this method, so the identity check against field_1867
        // limits the override to that one binding.
        if ((Object) this != client.field_1690.field_1867) return;
        cir.setReturnValue(Boolean.TRUE);
    }
}
