package dev.justice.input;

import java.util.Arrays;

/**
 * Frame timing, kept as a short rolling window of the spacing between renders,
 * plus a count of slow frames over the last few seconds.
 */
public final class Frames {

    private static final int WINDOW = 512;
    /**
     * A span of 33 ms or more, about under 30 FPS, counts as a hitch.
     */
    private static final long HITCH = 33_000_000L;
    private static final long FORGET = 10_000_000_000L;

    private static final long[] spans = new long[WINDOW];
    private static final long[] sorted = new long[WINDOW];
    private static int filled;
    private static int head;
    private static long last;

    private static int hitches;
    private static long hitchSince;
    private static long drawn;

    private Frames() {
    }

    /** How many frames have been drawn. */
    public static long count() {
        return drawn;
    }

    public static void tick() {
        drawn++;
        final long now = System.nanoTime();
        // The first tick after start or forget only sets last, because there is no earlier frame
        // to measure a span from.
        if (last != 0) {
            final long span = now - last;
            spans[head] = span;
            head = (head + 1) % WINDOW;
            if (filled < WINDOW) {
                filled++;
            }
            // The hitch count resets once the ten-second period has passed, so it covers at most
            // ten seconds.
            if (now - hitchSince >= FORGET) {
                hitchSince = now;
                hitches = 0;
            }
            if (span >= HITCH) {
                hitches++;
            }
        }
        last = now;
    }

    /** The 1% low of the recent window, as FPS, once there are enough samples. */
    public static int low() {
        if (filled < 16) {
            return 0;
        }
        System.arraycopy(spans, 0, sorted, 0, filled);
        Arrays.sort(sorted, 0, filled);

        // The 1% low rather than the single worst frame
        final int at = Math.min(filled - 1, (int) (filled * 0.99f));
        final long span = sorted[at];
        return span <= 0 ? 0 : (int) (1_000_000_000L / span);
    }

    public static int hitches() {
        return hitches;
    }

    /** Clears the recorded timing. */
    public static void forget() {
        // Clearing filled is enough to hide the old spans. They are overwritten before they are
        // read again.
        filled = 0;
        head = 0;
        last = 0;
        hitches = 0;
        hitchSince = 0;
    }
}
