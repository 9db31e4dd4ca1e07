/*
 * When the tooltips option is on, this replaces the tooltip background with a padded, rounded
 * panel and cancels the vanilla box. The panel is drawn as a shadow, then an outline, then a fill;
 * when the option is off, vanilla draws the box unchanged.
 */
package dev.justice.mixin;

import dev.justice.config.Options;
import dev.justice.ui.Theme;
import dev.justice.ui.render.Ui;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_8002;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8002.class)
abstract class TooltipMixin {

    private static final float PAD = 4.0f;
    private static final float RADIUS = 5.0f;

    /** Replaces the vanilla tooltip box with a rounded one. */
    @Inject(method = "method_47946", at = @At("HEAD"), cancellable = true)
    private static void justice$background(class_332 context, int x, int y, int width, int height, class_2960 texture, CallbackInfo cb) {
        if (!Options.TOOLTIPS.asBool()) return;

        // The box grows by PAD on every side: x 10 and width 100 become left 6 and w 108.
        float left = x - PAD;
        float top = y - PAD;
        float w = width + PAD * 2;
        float h = height + PAD * 2;

        // The shadow is drawn first so that it sits beneath the outline and the fill.
        Ui.shadow(context, left, top, w, h, RADIUS, 6, Theme.SHADOW);
        Ui.outline(context, left, top, w, h, RADIUS, 1, Theme.PANEL_EDGE);
        Ui.rect(context, left, top, w, h, RADIUS, Theme.PANEL);
        cb.cancel();
    }
}
