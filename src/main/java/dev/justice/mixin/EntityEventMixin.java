/*
 * After class_634 finishes handling a class_2663 packet, calls Totems.pop when the packet's event
 * id is 35 and the entity it resolves to in the current level is the local player.
 */
package dev.justice.mixin;

import dev.justice.input.Totems;

import net.minecraft.class_2663;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Catches the local player's totem pop event. */
@Mixin(class_634.class)
abstract class EntityEventMixin {

    @Inject(method = "method_11148", at = @At("TAIL"))
    private void justice$totem(class_2663 packet, CallbackInfo ci) {
        if (packet.method_11470() != 35) return; // 35 is the totem-of-undying particle event
        class_310 client = class_310.method_1551();
        // The level is needed to resolve the entity and the player is needed for the comparison,
        // so the hook stops if either is missing.
        if (client.field_1687 == null || client.field_1724 == null) return;
        // This is a reference comparison, so only the exact local player object counts, not any
        // other entity that gets the same event.
        if (packet.method_11469(client.field_1687) == client.field_1724) Totems.pop();
    }
}
