package dev.justice.input;

import net.minecraft.class_243;

/** Recent damage dealt and where it landed, each fading out after a short time. */
public final class Damage {

    private static final int SLOTS = 16;
    private static final long LIFE = 900_000_000L;

    private static final class_243[] where = new class_243[SLOTS];
    private static final float[] amount = new float[SLOTS];
    private static final long[] stamp = new long[SLOTS];
    private static int head;

    private Damage() {
    }

    /**
     * The ring overwrites the oldest hit once 16 have been recorded.
     */
    public static void hit(final class_243 at, final float dealt) {
        where[head] = at;
        amount[head] = dealt;
        stamp[head] = System.nanoTime();
        head = (head + 1) % SLOTS;
    }

    public static int slots() {
        return SLOTS;
    }

    public static class_243 at(final int slot) {
        return where[slot];
    }

    public static float dealt(final int slot) {
        return amount[slot];
    }

    /** 1 the instant the hit lands, fading to 0 over {@link #LIFE}. */
    public static float life(final int slot) {
        if (where[slot] == null) {
            return 0f;
        }
        final long age = System.nanoTime() - stamp[slot];
        // Life falls in a straight line over 0.9 s, so a hit 450 ms old gives 0.5.
        return age >= LIFE ? 0f : 1f - age / (float) LIFE;
    }
}
