/*
 * On each key press with no screen open, compares the key from event.comp_4795 against the
 * client's bindings in a fixed order, runs the first one that matches, and then returns. The menu
 * and stopwatch bindings need no enabling option. The others also require their option, checked
 * either inline or through fired, which pairs an enable option with a binding option.
 */
package dev.justice.mixin;

import dev.justice.Justice;
import dev.justice.config.Keybind;
import dev.justice.config.Opt;
import dev.justice.config.Options;
import dev.justice.input.Actions;
import dev.justice.input.Clock;
import dev.justice.render.Waypoints;

import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Handles the client's own key bindings while no screen is open. */
@Mixin(class_309.class)
abstract class KeyboardMixin {

    /**
     * Returns true only when gate is on and bound holds a binding that matches pressed; an unset
     * binding is null and never fires.
     */
    private static boolean fired(Opt gate, Opt bound, int pressed) {
        if (!gate.asBool()) return false;
        Keybind bind = bound.asKeybind();
        return bind != null && bind.matches(pressed);
    }

    @Inject(method = "method_1466(JILnet/minecraft/class_11908;)V", at = @At("HEAD"))
    private void justice$binds(long window, int action, class_11908 event, CallbackInfo ci) {
        // Only a press counts; repeats and releases are ignored, so holding a key fires it only
        // once.
        if (action != GLFW.GLFW_PRESS) return;
        // All bindings are ignored while field_1755 holds a screen.
        if (class_310.method_1551().field_1755 != null) return;

        Keybind menu = Options.MENU_KEY.asKeybind();
        // The menu is checked first, so when another binding shares its key, only the menu opens.
        if (menu != null && menu.matches(event.comp_4795())) {
            Justice.openMenu();
            return;
        }

        Keybind place = Options.WAYPOINT_KEY.asKeybind();
        // The option is checked before the key, so with WAYPOINTS off a shared key falls through
        // to the checks below.
        if (Options.WAYPOINTS.asBool() && place != null && place.matches(event.comp_4795())) {
            Waypoints.mark();
            return;
        }

        if (fired(Options.SHOT, Options.SHOT_KEY, event.comp_4795())) {
            Actions.screenshot();
            return;
        }

        if (fired(Options.AUTO_TEXT, Options.AUTO_TEXT_KEY, event.comp_4795())) {
            Actions.sendAutoText();
            return;
        }

        if (fired(Options.VIEW_KEY_ON, Options.VIEW_KEY, event.comp_4795())) {
            Actions.cyclePerspective();
            return;
        }

        if (fired(Options.RECONNECT, Options.RECONNECT_KEY, event.comp_4795())) {
            Actions.reconnect();
            return;
        }

        // The stopwatch has no enabling option, so a set binding is enough on its own.
        Keybind watch = Options.STOPWATCH_KEY.asKeybind();
        if (watch != null && watch.matches(event.comp_4795())) {
            Clock.toggle();
            return;
        }

        Keybind snap = Options.SNAP_KEY.asKeybind();
        // Snap is the last check, so it runs only when no earlier binding matched the key.
        if (Options.SNAP.asBool() && snap != null && snap.matches(event.comp_4795())) {
            class_746 player = class_310.method_1551().field_1724;
            // Sets method_36456 to the method_36454 value plus 180; for example, 30 becomes 210.
            // The player null check is needed because having no screen open does not guarantee a
            // player.
            if (player != null) player.method_36456(player.method_36454() + 180f);
        }
    }
}
