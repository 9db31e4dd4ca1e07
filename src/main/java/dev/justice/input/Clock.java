/*
 * A single shared stopwatch where a non-zero started marks it as running and banked holds the time
 * from earlier runs; toggle() moves between the two states.
 */
package dev.justice.input;

/** A stopwatch that can be paused, resumed and reset. */
public final class Clock {

    private static long started;
    private static long banked;

    private Clock() {
    }

    public static void toggle() {
        if (running()) {
            banked += System.nanoTime() - started;
            started = 0;
            return;
        }
        started = System.nanoTime();
    }

    public static void reset() {
        started = 0;
        banked = 0;
    }

    public static boolean running() {
        return started != 0;
    }

    public static long elapsedMillis() {
        long total = banked;
        if (running()) {
            total += System.nanoTime() - started;
        }
        // Integer division drops any part of a millisecond.
        return total / 1_000_000;
    }
}
