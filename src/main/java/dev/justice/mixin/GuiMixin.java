/*
 * Runs at the end of class_329's method_1753 to drive per-frame client state and draw overlays,
 * and cancels two other class_329 methods when their options are set. The tail hook first feeds
 * the local player to Death, Hits and Freelook, then ticks Perspective, then draws Huds, Crosshair
 * and HitMarker in that order.
 */
package dev.justice.mixin;

import dev.justice.config.Options;
import dev.justice.hud.Crosshair;
import dev.justice.hud.HitMarker;
import dev.justice.hud.Huds;
import dev.justice.input.Death;
import dev.justice.input.Freelook;
import dev.justice.input.Hits;
import dev.justice.module.impl.Perspective;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Draws the client-made HUD overlays on top of the vanilla interface. */
@Mixin(class_329.class)
abstract class GuiMixin {

    @Inject(method = "method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("TAIL"))
    private void justice$overlays(class_332 graphics, class_9779 delta, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // The watchers need a player, so they are skipped while field_1724 is null, but
        // Perspective.tick and the three draws still run on every call.
        if (client.field_1724 != null) {
            Death.watch(client.field_1724);
            Hits.watch(client.field_1724);
            Freelook.tick(client.field_1724);
        }
        Perspective.tick();
        // Each draw call follows the one before it, so HitMarker is drawn last, after Huds and
        // Crosshair.
        Huds.render(graphics);
        Crosshair.draw(graphics);
        HitMarker.draw(graphics);
    }

    @Inject(method = "method_1736(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"), cancellable = true)
    private void justice$ownCrosshair(class_332 graphics, class_9779 delta, CallbackInfo ci) {
        // When CROSSHAIR is on, vanilla method_1736 is skipped, which leaves only the
        // Crosshair.draw call from the tail hook above.
        if (Options.CROSSHAIR.asBool()) ci.cancel();
    }

    @Inject(method = "method_55803(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"), cancellable = true)
    private void justice$scoreboard(class_332 graphics, class_9779 delta, CallbackInfo ci) {
        // Cancelling at HEAD skips method_55803 entirely for as long as HIDE_SCOREBOARD is set.
        if (Options.HIDE_SCOREBOARD.asBool()) ci.cancel();
    }
}
