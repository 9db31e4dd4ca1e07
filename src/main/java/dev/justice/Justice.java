/*
 * Static entry points the rest of the client calls to open its screens and to run startup and
 * shutdown steps. openMenu and openEditor hand a fresh screen to show, which defers the switch
 * through the client; openWardrobe defers the same way but builds its screen inside the deferred
 * task.
 */
package dev.justice;

import dev.justice.config.Options;
import dev.justice.config.Store;
import dev.justice.cosmetic.OfflineSkin;
import dev.justice.hud.HudEditor;
import dev.justice.hud.Huds;
import dev.justice.module.Modules;
import dev.justice.render.Waypoints;
import dev.justice.ui.JusticeScreen;
import dev.justice.ui.menu.JusticeWardrobe;

import net.minecraft.class_310;
import net.minecraft.class_437;

public final class Justice {
    public static final String ID = "justice";

    private Justice() {
    }

    public static void openMenu() {
        show(new JusticeScreen());
    }

    public static void openEditor() {
        show(new HudEditor());
    }

    public static void openWardrobe() {
        class_310 client = class_310.method_1551();
        // client.field_1755 is read inside the lambda, so the wardrobe receives the value current
        // when the task runs, not when openWardrobe was called.
        client.method_63588(() -> client.method_1507(new JusticeWardrobe(client.field_1755)));
    }

    /** Queues the screen change on the client thread instead of switching right away. */
    private static void show(class_437 screen) {
        class_310 client = class_310.method_1551();
        client.method_63588(() -> client.method_1507(screen));
    }

    public static void ready() {
        Modules.sync();
        OfflineSkin.load();
    }

    /** Stops the modules and writes every setting, HUD layout and waypoint to disk. */
    public static void shutdown() {
        Modules.shutdown();
        Options.save();
        Huds.save();
        Waypoints.save();
        // Runs last, after Options.save has handed its JSON to Store.write.
        Store.drain();
    }
}
