/*
 * Cancels class_437's method_25420 and draws Backdrop across the screen's field_22789 by
 * field_22790 size instead, but only when TITLE is on and the client's field_1687 is null. In
 * every other case the vanilla method runs unchanged.
 */
package dev.justice.mixin;

import dev.justice.config.Options;
import dev.justice.ui.menu.Backdrop;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Replaces the screen backdrop while no world is loaded. */
@Mixin(class_437.class)
abstract class BackgroundMixin {

    @Inject(method = "method_25420", at = @At("HEAD"), cancellable = true)
    private void justice$backdrop(class_332 graphics, int mouseX, int mouseY, float partial, CallbackInfo ci) {
        if (!Options.TITLE.asBool()) return;
        class_437 self = (class_437) (Object) this;
        class_310 client = class_310.method_1551();
        // While field_1687 holds a value, the vanilla backdrop is kept.
        if (client.field_1687 != null) return;
        Backdrop.draw(graphics, self.field_22789, self.field_22790);
        // The hook is at HEAD, so cancelling skips all of method_25420 and only Backdrop's drawing
        // is shown.
        ci.cancel();
    }
}
