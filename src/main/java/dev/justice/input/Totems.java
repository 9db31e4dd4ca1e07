/*
 * A session counter that pop() raises, reset() clears and Saves reads through count().
 */
package dev.justice.input;

/** Totem pops this session. */
public final class Totems {

    private static int pops;

    private Totems() {
    }

    public static void pop() {
        pops++;
    }

    public static void reset() {
        pops = 0;
    }

    public static int count() {
        return pops;
    }
}
