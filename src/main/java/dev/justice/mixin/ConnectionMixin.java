package dev.justice.mixin;

import dev.justice.input.Ticks;

import net.minecraft.class_2761;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Feeds every server time synchronisation packet to the tick-rate reader. */
@Mixin(class_634.class)
abstract class ConnectionMixin {

    /**
     * Every time packet is marked here, so the tick-rate reader works from how often these packets
     * arrive, not from their contents. The game first runs the handler on the network thread,
     * which only hands the packet to the client thread, so a packet is marked there, once.
     */
    @Inject(method = "method_11079", at = @At("HEAD"))
    private void justice$tickRate(class_2761 packet, CallbackInfo ci) {
        if (class_310.method_1551().method_18854()) {
            Ticks.mark();
        }
    }
}
