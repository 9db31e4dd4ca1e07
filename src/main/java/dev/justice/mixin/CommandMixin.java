/*
 * Checks each command string passed to class_634's method_45730. When its first word is justice or
 * jc, it cancels the call and opens the menu through Justice.openMenu.
 */
package dev.justice.mixin;

import dev.justice.Justice;

import java.util.Locale;

import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts the menu commands client-side so they never reach the server.
 */
@Mixin(class_634.class)
abstract class CommandMixin {

    @Inject(method = "method_45730(Ljava/lang/String;)V", at = @At("HEAD"), cancellable = true)
    private void justice$intercept(String command, CallbackInfo ci) {
        // A split limit of 2 keeps only the first word, and case is folded with Locale.ROOT; for
        // example "JC reload" yields "jc", which matches.
        String name = command.split(" ", 2)[0].toLowerCase(Locale.ROOT);
        if (!name.equals("justice") && !name.equals("jc")) return;
        // Cancelling first means the method's own body never runs for these two names.
        ci.cancel();
        Justice.openMenu();
    }
}
