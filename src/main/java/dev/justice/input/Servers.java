package dev.justice.input;

import net.minecraft.class_642;

/** Remembers the server you last joined, so a bind can rejoin it. */
public final class Servers {

    private static class_642 last;

    private Servers() {
    }

    public static void remember(final class_642 data) {
        // A null value is ignored, so the last known server is kept.
        if (data != null) {
            last = data;
        }
    }

    public static class_642 last() {
        return last;
    }
}
