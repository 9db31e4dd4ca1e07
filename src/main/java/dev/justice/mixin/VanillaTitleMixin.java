/*
 * After the vanilla title screen initializes, a "Justice Menu" button is added, but only while the
 * title option is off. Pressing it turns the option on, saves it and opens JusticeTitle. The mixin
 * extends class_437 so it can reach the screen's inherited fields and methods, and its private
 * constructor only satisfies the compiler.
 */
package dev.justice.mixin;

import dev.justice.config.Options;
import dev.justice.ui.menu.JusticeTitle;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
abstract class VanillaTitleMixin extends class_437 {

    private static final int WIDTH = 96;
    private static final int HEIGHT = 20;
    private static final int MARGIN = 6;

    private VanillaTitleMixin(class_2561 title) {
        super(title);
    }

    /** Adds a button back to the Justice menu while the vanilla title screen is in use. */
    @Inject(method = "method_25426", at = @At("TAIL"))
    private void justice$restore(CallbackInfo cb) {
        // When the option is on, the vanilla screen is not in use, so no button is added.
        if (Options.TITLE.asBool()) return;

        // Places the button in the top-right corner: on a screen 427 wide, x is 427 - 96 - 6 = 325
        // and y is 6.
        method_37063(class_4185.method_46430(class_2561.method_43470("Justice Menu"), pressed -> {
            Options.TITLE.set(true);
            // The choice is saved before the screen switches.
            Options.save();
            field_22787.method_1507(new JusticeTitle());
        }).method_46434(this.field_22789 - WIDTH - MARGIN, MARGIN, WIDTH, HEIGHT).method_46431());
    }
}
