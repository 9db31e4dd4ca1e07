/*
 * Keeps a ring of press timestamps for each of the two buttons; record() overwrites the oldest
 * slot, and left() or right() count the stamps newer than one second ago.
 */
package dev.justice.input;

/** Recent click timestamps, counted over the last second. */
public final class Clicks {

    /**
     * A power of two, so masking with MASK wraps the head; no more than 32 clicks per second can
     * ever be counted.
     */
    private static final int SLOTS = 32;
    private static final int MASK = SLOTS - 1;
    private static final long WINDOW = 1_000_000_000L;
    private static final int PRESS = 1;

    private static final long[] left = new long[SLOTS];
    private static final long[] right = new long[SLOTS];
    private static int leftHead;
    private static int rightHead;

    private Clicks() {
    }

    public static int left() {
        return within(left);
    }

    public static int right() {
        return within(right);
    }

    public static void record(final int button, final int action) {
        // Only action 1 is stored, so releases and repeats never count.
        if (action != PRESS) {
            return;
        }
        final long now = System.nanoTime();
        // Button 0 goes to the left ring and 1 to the right; other buttons are ignored.
        if (button == 0) {
            left[leftHead] = now;
            leftHead = (leftHead + 1) & MASK;
        } else if (button == 1) {
            right[rightHead] = now;
            rightHead = (rightHead + 1) & MASK;
        }
    }

    private static int within(final long[] stamps) {
        final long cutoff = System.nanoTime() - WINDOW;
        int count = 0;
        for (final long stamp : stamps) {
            if (stamp > cutoff) {
                count++;
            }
        }
        return count;
    }
}
