package dev.justice.input;

import net.minecraft.class_746;

/**
 * Your own hits: how many have landed close together, and how far you were
 * reaching on the last one.
 */
public final class Hits {

    private static final long LAPSE = 4_000_000_000L;

    private static int streak;
    private static long stamp;
    private static double distance;
    private static int hurt;

    private Hits() {
    }

    /** A rise in hurt time is you being hit, which ends the combo. */
    public static void watch(final class_746 player) {
        final int now = player.field_6235;
        // A higher value than last tick counts as being hit and ends the streak. A falling value
        // does nothing.
        if (now > hurt) {
            streak = 0;
        }
        hurt = now;
    }

    public static void record(final double reach) {
        final long now = System.nanoTime();
        // A gap of more than four seconds since the last hit starts a new streak at 1.
        if (now - stamp > LAPSE) {
            streak = 0;
        }
        streak++;
        stamp = now;
        distance = reach;
    }

    public static int combo() {
        return System.nanoTime() - stamp > LAPSE ? 0 : streak;
    }

    public static long sinceHit() {
        // Returns -1 until the first hit has been recorded.
        return stamp == 0 ? -1 : System.nanoTime() - stamp;
    }

    public static double reach() {
        return distance;
    }
}
