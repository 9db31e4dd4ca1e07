package dev.justice.cosmetic;

import net.minecraft.class_2960;

/** The shield texture currently set to be drawn, or null when there is none. */
public final class Shields {

    private static class_2960 holding;

    private Shields() {
    }

    public static void holder(class_2960 texture) {
        // null clears it; no shield is drawn then.
        holding = texture;
    }

    public static class_2960 holder() {
        return holding;
    }
}
