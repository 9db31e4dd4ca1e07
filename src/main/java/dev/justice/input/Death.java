package dev.justice.input;

import net.minecraft.class_2338;
import net.minecraft.class_746;

/** Remembers where the player last died. */
public final class Death {

    private static class_2338 where;
    private static boolean down;

    private Death() {
    }

    /** The transition into dead is the whole signal. */
    public static void watch(final class_746 player) {
        // The position is taken only on the step from alive to dead. Staying at zero health does
        // not move the stored spot.
        final boolean now = player.method_6032() <= 0f;
        if (now && !down) {
            where = player.method_24515();
        }
        down = now;
    }

    public static class_2338 where() {
        return where;
    }
}
