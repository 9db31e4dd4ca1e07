package dev.justice.hud;

import dev.justice.input.Hits;

import java.util.Locale;

/** Combat readouts fed by the hit counters. */
public final class Combat {

    private Combat() {
    }

    /** Hits landed in a row, hidden while there are none. */
    public static final class Combo extends TextElement {
        public Combo() {
            super("combo", "Combo", "Hits landed in a row.", "combo-display", 0.62f, 0.86f, false);
        }

        @Override
        public long interval() {
            // Nanoseconds, so the streak is resampled every 50 ms.
            return 50_000_000L;
        }

        @Override
        protected String text() {
            int streak = Hits.combo();
            // An empty string hides the element; "HIT" is pluralised for any streak above one.
            return streak == 0 ? "" : streak + " HIT" + (streak == 1 ? "" : "S");
        }
    }

    /** Distance of the last hit landed. */
    public static final class Reach extends TextElement {
        public Reach() {
            super("reach", "Reach", "Distance of your last hit.", "reach-display", 0.62f, 0.92f, false);
        }

        @Override
        public long interval() {
            return 100_000_000L;
        }

        @Override
        protected String text() {
            double reach = Hits.reach();
            // Zero or less means no hit has been measured yet, so nothing is shown; Locale.ROOT
            // keeps the decimal point a dot.
            return reach <= 0.0 ? "" : String.format(Locale.ROOT, "%.2f b", reach);
        }
    }
}
