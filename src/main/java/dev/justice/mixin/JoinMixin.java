/*
 * Once class_310's method_1481 has finished with a class_638, passes the result of method_1558 to
 * Servers.remember.
 */
package dev.justice.mixin;

import dev.justice.input.Servers;

import net.minecraft.class_310;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Remembers the current server as soon as a world loads. */
@Mixin(class_310.class)
abstract class JoinMixin {

    @Inject(method = "method_1481", at = @At("TAIL"))
    private void justice$remember(class_638 level, CallbackInfo ci) {
        // Injected at TAIL, so method_1558 is read only after method_1481 has done all of its own
        // work.
        Servers.remember(class_310.method_1551().method_1558());
    }
}
