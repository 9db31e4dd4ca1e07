package dev.justice.module.impl;

import dev.justice.config.Options;

import net.minecraft.class_310;
import net.minecraft.class_5498;

/**
 * Switches to the rear third-person camera while gliding and returns to the previous camera once
 * the glide ends.
 */
public final class Perspective {

    /** The camera in use before the switch, so release gives it back. */
    private static class_5498 restore;

    private Perspective() {}

    /** Switches the camera in or out depending on whether the player is gliding. */
    public static void tick() {
        class_310 client = class_310.method_1551();
        // Needs both a player and options before the camera can be touched.
        if (client.field_1724 == null || client.field_1690 == null) return;

        if (!Options.AUTO_PERSPECTIVE.asBool()) {
            // Turning the option off mid-glide still gives the previous camera back.
            release(client);
            return;
        }

        if (client.field_1724.method_6128()) {
            // The camera is saved only on the first gliding tick, so later ticks never overwrite
            // it with the rear view.
            if (restore == null) {
                restore = client.field_1690.method_31044();
                client.field_1690.method_31043(class_5498.field_26665);
            }
        } else {
            release(client);
        }
    }

    private static void release(class_310 client) {
        if (restore == null) return;

        client.field_1690.method_31043(restore);
        // Cleared so the next glide saves the camera again.
        restore = null;
    }
}
