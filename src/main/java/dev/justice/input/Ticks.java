package dev.justice.input;

/**
 * Tick rate, estimated from the spacing of server updates held in a small
 * ring, each update standing for {@link #TICKS_PER_UPDATE} ticks.
 */
public final class Ticks {

    private static final int SLOTS = 8;
    private static final int MASK = SLOTS - 1;
    private static final int TICKS_PER_UPDATE = 20;

    private static final long[] gaps = new long[SLOTS];
    private static int head;
    private static long previous;

    private Ticks() {
    }

    /** An update arrived. */
    public static void mark() {
        final long now = System.nanoTime();
        // The first update after a reset only sets the start time.
        if (previous != 0) {
            gaps[head] = now - previous;
            head = (head + 1) & MASK;
        }
        previous = now;
    }

    public static void reset() {
        previous = 0;
        head = 0;
        for (int i = 0; i < SLOTS; i++) {
            gaps[i] = 0;
        }
    }

    /** Ticks per second, or a healthy 20 until there is a sample. */
    public static float rate() {
        long total = 0;
        int count = 0;
        for (final long gap : gaps) {
            // Zero gaps are unfilled slots and are left out of the average.
            if (gap > 0) {
                total += gap;
                count++;
            }
        }
        if (count == 0) {
            return 20f;
        }
        final float seconds = (total / (float) count) / 1_000_000_000f;
        if (seconds <= 0f) {
            return 20f;
        }
        // Twenty ticks divided by the average gap. A 1.25 s gap gives 16 TPS, and the result is
        // capped at 20.
        return Math.min(20f, TICKS_PER_UPDATE / seconds);
    }
}
