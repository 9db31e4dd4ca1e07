/*
 * Ties the mod's lifecycle to class_310: Justice.ready runs once a class_310 constructor returns,
 * and Justice.shutdown runs at the start of close, before any of close's own code.
 */
package dev.justice.mixin;

import dev.justice.Justice;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
abstract class MinecraftMixin {

    /**
     * Injecting at RETURN of <init> means Justice.ready runs only after the constructor body has
     * finished.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void justice$ready(CallbackInfo ci) {
        Justice.ready();
    }

    @Inject(method = "close", at = @At("HEAD"))
    private void justice$shutdown(CallbackInfo ci) {
        Justice.shutdown();
    }
}
