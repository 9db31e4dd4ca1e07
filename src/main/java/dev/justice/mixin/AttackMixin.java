/*
 * Hooks the start of class_636's method_2918 so that each call passes Hits.record the value
 * method_5739 gives for the attacking player and the target, before the method's own body runs.
 */
package dev.justice.mixin;

import dev.justice.input.Hits;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Registers player-initiated attacks for the hit counter. */
@Mixin(class_636.class)
abstract class AttackMixin {

    @Inject(method = "method_2918", at = @At("HEAD"))
    private void justice$hit(class_1657 player, class_1297 target, CallbackInfo ci) {
        // The value is read at HEAD, so it is recorded even when the rest of method_2918 returns
        // early.
        Hits.record(player.method_5739(target));
    }
}
