/*
 * HUD elements for the local player's own state, each reading the player from the client instance
 * on every refresh. The text elements build a string in text(), which is empty when there is no
 * player or nothing to report. Armour instead fills its arrays in update(), and visible(), width()
 * and draw() read them, so update() must run before those calls. Saves reads the session counter
 * in Totems rather than the player.
 */
package dev.justice.hud;

import dev.justice.input.Totems;
import dev.justice.ui.Theme;
import dev.justice.ui.render.Ui;

import java.util.Locale;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_746;

/** The player's own condition: hearts, hunger, armour and potion effects. */
public final class Vitals {

    private Vitals() {
    }

    public static final class Health extends TextElement {
        public Health() {
            super("health", "Health", "Hearts remaining, with absorption.", "hearts", 0.4f, 0.86f, false);
        }

        @Override public long interval() { return 100_000_000L; }

        @Override
        protected String text() {
            final class_746 player = class_310.method_1551().field_1724;
            if (player == null) {
                return "";
            }
            // Math.round rounds halves up, so 17.5 shows as 18; absorption of 4 gives "HP 18 +4",
            // and an absorption that rounds to 0 drops the suffix.
            final int hearts = Math.round(player.method_6032());
            final int absorb = Math.round(player.method_6067());
            return absorb > 0 ? "HP " + hearts + " +" + absorb : "HP " + hearts;
        }
    }

    public static final class Food extends TextElement {
        public Food() {
            super("food", "Food", "Hunger and saturation levels.", "saturation", 0.4f, 0.92f, false);
        }

        @Override public long interval() { return 250_000_000L; }

        @Override
        protected String text() {
            final class_746 player = class_310.method_1551().field_1724;
            if (player == null) {
                return "";
            }
            // The first value is shown as the raw int and the second is rounded, so 20 and 4.6
            // give "FOOD 20 / 5".
            return "FOOD " + player.method_7344().method_7586() + " / "
                    + Math.round(player.method_7344().method_7589());
        }
    }

    /** Each worn piece with the durability left on it. */
    public static final class Armour extends HudElement {
        /**
         * The order here is the left-to-right drawing order, and both cache arrays are sized from
         * it.
         */
        private static final class_1304[] WORN = {
                class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166
        };
        /**
         * Each piece takes one CELL of width, with PAD added on both ends of the row.
         */
        private static final float CELL = 22.0f;
        private static final float PAD = 4.0f;

        /**
         * Parallel arrays packed from index 0; only the first count entries are current, and older
         * entries beyond count are left in place but never read.
         */
        private final class_1799[] shown = new class_1799[WORN.length];
        private final String[] left = new String[WORN.length];
        private int count;

        public Armour() {
            super("armour", "Armour", "Each worn piece with the durability left on it.", "armor-status", 0.99f, 0.60f, false);
        }

        @Override public long interval() { return 250_000_000L; }

        @Override
        public void update() {
            // Clearing count first means a missing player leaves the element invisible and zero
            // cells wide.
            count = 0;
            final class_746 player = class_310.method_1551().field_1724;
            if (player == null) {
                return;
            }
            for (final class_1304 slot : WORN) {
                final class_1799 worn = player.method_6118(slot);
                // Empty slots are skipped without leaving a gap, so three worn pieces fill indices
                // 0 to 2 whatever slots they sit in.
                if (worn.method_7960()) {
                    continue;
                }
                shown[count] = worn;
                // The number is method_7936 minus method_7919, and only when method_7963 is true
                // and method_7936 is positive; otherwise the empty string tells draw() to skip the
                // label.
                left[count] = worn.method_7963() && worn.method_7936() > 0
                        ? Integer.toString(worn.method_7936() - worn.method_7919()) : "";
                count++;
            }
        }

        @Override public boolean visible() { return count > 0; }
        /**
         * Three pieces give 3 * 22 + 2 * 4 = 74.
         */
        @Override public float width() { return count * CELL + 2 * PAD; }
        @Override public float height() { return 36f; }

        @Override
        public void draw(class_332 context) {
            if (backing) {
                Ui.rect(context, 0f, 0f, width(), height(), 3f, Theme.HUD_BACKING);
            }
            final int colour = colour();
            for (int i = 0; i < count; i++) {
                // For i = 2, x = 4 + 44 = 48; the item is drawn at pixel 51, y 3, and its label is
                // centred at 59, y 21, inside the fixed height of 36.
                final float x = PAD + i * CELL;
                context.method_51427(shown[i], Math.round(x + 3f), 3);
                if (!left[i].isEmpty()) {
                    Ui.textCentre(context, font(), left[i], x + CELL / 2f, 21f, colour);
                }
            }
        }
    }

    /** Armour points. */
    public static final class Plate extends TextElement {
        public Plate() {
            super("plate", "Armour Points", "Armour and toughness values.", "armor-bar", 0.99f, 0.5f, false);
        }

        @Override public long interval() { return 250_000_000L; }

        @Override
        protected String text() {
            final class_746 player = class_310.method_1551().field_1724;
            // The value of method_6096 is printed as it is, with no rounding.
            return player == null ? "" : "ARMOUR " + player.method_6096();
        }
    }

    /** Session count of totems that have saved you. */
    public static final class Saves extends TextElement {
        public Saves() {
            super("totems", "Totem Pops", "Totems that have saved you this session.", "totem", 0.62f, 0.8f, false);
        }

        @Override public long interval() { return 250_000_000L; }

        @Override
        protected String text() {
            final int pops = Totems.count();
            // Returns empty text until the first pop, then for example "TOTEMS 3".
            return pops == 0 ? "" : "TOTEMS " + pops;
        }
    }

    /** What is in the hand and how much of it is left. */
    public static final class Held extends TextElement {
        public Held() {
            super("held", "Held Item", "Durability and stack size of what you hold.", "item-info", 0.4f, 0.74f, false);
        }

        @Override public long interval() { return 200_000_000L; }

        @Override
        protected String text() {
            final class_746 player = class_310.method_1551().field_1724;
            if (player == null) {
                return "";
            }
            final class_1799 held = player.method_6047();
            if (held.method_7960()) {
                return "";
            }
            // The text is built in parts: the item name, then "  x16" for a stack of 16, then "
            // left/max" when the item is damageable, so a single undamageable item shows its name
            // alone.
            final StringBuilder out = new StringBuilder(held.method_7964().getString());
            if (held.method_7947() > 1) {
                out.append("  x").append(held.method_7947());
            }
            if (held.method_7963() && held.method_7936() > 0) {
                final int left = held.method_7936() - held.method_7919();
                out.append("  ").append(left).append('/').append(held.method_7936());
            }
            return out.toString();
        }
    }

    /** Potion effects and how long each one has left. */
    public static final class Effects extends TextElement {
        public Effects() {
            super("effects", "Effects", "Potion effects and their remaining time.", "potion", 0.99f, 0.06f, false);
        }

        @Override public long interval() { return 250_000_000L; }

        @Override
        protected String text() {
            final class_746 player = class_310.method_1551().field_1724;
            if (player == null) {
                return "";
            }
            final StringBuilder out = new StringBuilder();
            // One line per active effect, with a newline only between entries, so no effects gives
            // empty text and there is no trailing newline.
            for (final class_1293 active : player.method_6026()) {
                if (out.length() > 0) {
                    out.append('\n');
                }
                // An effect with amplifier 1 and 1830 ticks left reads as its name, then " II
                // 1:31".
                out.append(name(active.method_5579())).append(tier(active.method_5578()))
                        .append(' ').append(clock(active.method_5584()));
            }
            return out.toString();
        }

        private static String name(final class_6880<class_1291> effect) {
            // A holder without a registry key falls back to the word "Effect"; otherwise the key's
            // path is passed through readable().
            final class_5321<class_1291> key = effect.method_40230().orElse(null);
            return key == null ? "Effect" : readable(key.method_29177().method_12832());
        }

        /**
         * Indexed by amplifier, so amplifier 0 shows no numeral and 4 shows " V".
         */
        private static final String[] TIERS = {"", " II", " III", " IV", " V"};

        private static String tier(final int amplifier) {
            // Values outside the table print as amplifier + 1 in digits: 5 gives " 6" and -1 gives
            // " 0".
            return amplifier >= 0 && amplifier < TIERS.length ? TIERS[amplifier] : " " + (amplifier + 1);
        }

        private static String clock(final int ticks) {
            // Integer division at 20 ticks per second drops partial seconds; 1839 ticks gives 91
            // seconds, shown as "1:31".
            final int seconds = ticks / 20;
            // Minutes are not capped, so 72000 ticks reads "60:00"; Locale.ROOT keeps the digits
            // the same in every locale.
            return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
        }
    }
}
