/*
 * Text readouts that sample the local player each time text() is asked for, returning an empty
 * string when there is no player or nothing to report. Each constructor passes an id, label,
 * description, icon, home fractions and false, so every readout here starts disabled. interval()
 * sets how often each one is refreshed, from 50 ms for fast-changing values to 500 ms for the
 * inventory scans.
 */
package dev.justice.hud;

import dev.justice.input.Journal;

import java.util.Locale;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

/** Readouts for what is being worn, inside and carried. */
public final class Gear {

    private Gear() {
    }

    /** Durability of the elytra being worn, as a percentage. */
    public static final class Wings extends TextElement {
        public Wings() {
            // A home X of 0.99 places it almost against the right edge, since positions are
            // fractions of the free space.
            super("elytra", "Elytra", "Durability of the elytra you are wearing.", "elytras", 0.99f, 0.42f, false);
        }

        @Override
        public long interval() {
            // 250 ms expressed in nanoseconds, as interval() expects.
            return 250_000_000L;
        }

        @Override
        protected String text() {
            class_746 player = class_310.method_1551().field_1724;
            if (player == null) {
                return "";
            }
            class_1799 chest = player.method_6118(class_1304.field_6174);
            // Anything other than the elytra item in that slot, or a maximum of zero or less,
            // hides the readout; the second check also prevents dividing by zero below.
            if (!chest.method_31574(class_1802.field_8833) || chest.method_7936() <= 0) {
                return "";
            }
            // Remaining uses are the maximum minus the damage taken; with a maximum of 400 and 150
            // damage, 250 remain and integer division gives 62%.
            int left = chest.method_7936() - chest.method_7919();
            return "ELYTRA " + (left * 100 / chest.method_7936()) + "%";
        }
    }

    /** The attack strength you have built up. */
    public static final class Swing extends TextElement {
        public Swing() {
            // Home X of 0.5 centres it horizontally.
            super("swing", "Attack Charge", "How charged your next hit is, over the vanilla cooldown.", "attack-indicator", 0.5f, 0.545f, false);
        }

        @Override
        public long interval() {
            return 50_000_000L;
        }

        @Override
        protected String text() {
            class_746 player = class_310.method_1551().field_1724;
            if (player == null) {
                return "";
            }
            // Clamped to 1 so the charge never reads above 100%; a value of 0.456 prints as 46%,
            // and Locale.ROOT keeps the digits plain whatever the system locale.
            return String.format(Locale.ROOT, "%.0f%%",
                    Math.min(1f, player.method_7261(0f)) * 100f);
        }
    }

    /** Free main-inventory slots. */
    public static final class Slots extends TextElement {
        public Slots() {
            super("slots", "Free Slots", "Empty inventory slots left.", "inventory", 0.99f, 0.34f, false);
        }

        @Override
        public long interval() {
            return 500_000_000L;
        }

        @Override
        protected String text() {
            class_746 player = class_310.method_1551().field_1724;
            if (player == null) {
                return "";
            }
            int free = 0;
            // Slots 0 to 35 form the main inventory scanned here; each empty stack counts as one
            // free slot.
            for (int slot = 0; slot < 36; slot++) {
                if (player.method_31548().method_5438(slot).method_7960()) {
                    free++;
                }
            }
            return "SLOTS " + free;
        }
    }

    /** Golden apples of either kind, kept out of sight until you carry one. */
    public static final class Gapples extends TextElement {
        public Gapples() {
            super("gapples", "Gapples", "Golden apples carried.", "uhc-overlay", 0.99f, 0.26f, false);
        }

        @Override
        public long interval() {
            return 500_000_000L;
        }

        @Override
        protected String text() {
            class_746 player = class_310.method_1551().field_1724;
            if (player == null) {
                return "";
            }
            int held = 0;
            for (int slot = 0; slot < 36; slot++) {
                class_1799 stack = player.method_31548().method_5438(slot);
                // Either of the two apple items counts, and whole stack sizes are summed, so
                // stacks of 3 and 1 give 4.
                if (stack.method_31574(class_1802.field_8463) || stack.method_31574(class_1802.field_8367)) {
                    held += stack.method_7947();
                }
            }
            return held == 0 ? "" : "GAPPLES " + held;
        }
    }

    /** The first few contents of a shulker box held in the main hand. */
    public static final class Crate extends TextElement {
        /**
         * Entries beyond this count are replaced by a single "..." line.
         */
        private static final int SHOWN = 5;

        public Crate() {
            super("crate", "Shulker Contents", "What is inside the shulker box you hold.", "shuker-tooltips", 0.99f, 0.18f, false);
        }

        @Override
        public long interval() {
            return 400_000_000L;
        }

        @Override
        protected String text() {
            class_746 player = class_310.method_1551().field_1724;
            if (player == null) {
                return "";
            }
            class_1799 held = player.method_6047();
            // Any held item without this contents component, including an empty hand, hides the
            // readout.
            class_9288 contents = held.method_58694(class_9334.field_49622);
            if (contents == null) {
                return "";
            }
            StringBuilder out = new StringBuilder();
            int listed = 0;
            for (class_1799 inside : contents.method_59714()) {
                // Checked before appending, so "..." appears only when a sixth entry exists;
                // exactly five entries show no ellipsis.
                if (listed == SHOWN) {
                    out.append("\n...");
                    break;
                }
                // A newline precedes every entry except the first, so the text has no trailing
                // line break.
                if (listed > 0) {
                    out.append("\n");
                }
                // Each line reads as count, "x " and the item name, for example "12x Cobblestone".
                out.append(inside.method_7947()).append("x ").append(inside.method_7964().getString());
                listed++;
            }
            return out.toString();
        }
    }

    /** Whatever the client logged most recently. */
    public static final class Feed extends TextElement {
        public Feed() {
            super("log", "Event Log", "Recent client events.", "log", 0.005f, 0.855f, false);
        }

        @Override
        public long interval() {
            return 250_000_000L;
        }

        @Override
        protected String text() {
            // The journal text is shown unchanged, so an empty journal hides the readout.
            return Journal.recent();
        }
    }

    /** Fall distance while off the ground; empty when standing. */
    public static final class AirTime extends TextElement {
        public AirTime() {
            super("airtime", "Air Time", "How long since you left the ground.", "jump-reset", 0.62f, 0.74f, false);
        }

        @Override
        public long interval() {
            return 50_000_000L;
        }

        @Override
        protected String text() {
            class_746 player = class_310.method_1551().field_1724;
            // Being on the ground hides the readout, as does having no player.
            if (player == null || player.method_24828()) {
                return "";
            }
            // Printed to two decimals with Locale.ROOT so the decimal point does not vary with
            // locale.
            return String.format(Locale.ROOT, "AIR %.2f", player.field_6017);
        }
    }
}
