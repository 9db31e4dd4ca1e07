package dev.justice.ui;

/** Colours for every element the panel paints. */
public final class Theme {

    // ── Surfaces ───────────────────────────────────────────────────────────
    /** Translucent black behind the panel. */
    public static final int BACKDROP = 0xA6000000;

    /** Opaque near-black. */
    public static final int VOID = 0xFF050507;

    /** Dark translucent wash. */
    public static final int WASH = 0x66040407;

    /** Dark translucent tint over the screen. */
    public static final int SCRIM = 0xCC030305;

    /** Main panel fill. */
    public static final int PANEL = 0xF2070709;

    /** Hairline highlight along the panel's edge. */
    public static final int PANEL_EDGE = 0x1FFFFFFF;

    /** Rule under the header. */
    public static final int HEADER_RULE = 0x12FFFFFF;

    /** A card at rest — just bright enough that it doesn't merge with the panel. */
    public static final int CARD = 0xFF101013;

    /** Is raised a notch from {@link #CARD} so it has weight, not just outline. */
    public static final int CARD_RAISED = 0xFF1A1A1F;

    /** A track a slider or scroll bar fills toward. */
    public static final int TRACK = 0xFF26262C;

    /** The filled part of a {@link #TRACK}. */
    public static final int FILL = 0xFF9A9AA4;

    // ── Accent ─────────────────────────────────────────────────────────────
    /** Accent colour. */
    public static final int ACCENT = 0xFFF1F1F4;

    /** White at low alpha. */
    public static final int ACCENT_SOFT = 0x24FFFFFF;

    // ── Text ───────────────────────────────────────────────────────────────
    /** Main text. */
    public static final int TEXT = 0xFFF1F1F4;

    /** Dimmed text. */
    public static final int TEXT_DIM = 0xFF74747E;

    /** Secondary text. */
    public static final int TEXT_SOFT = 0xFFB4B4BE;

    /** Button fill. */
    public static final int BUTTON = 0xFF1E1E24;

    /** Button fill under the pointer. */
    public static final int BUTTON_HOVER = 0xFF2E2E37;

    /** Dimmed icons. */
    public static final int ICON_DIM = 0xFF9EA1AD;

    public static final int TEXT_INVERSE = 0xFF0A0A0C;

    /** Switch and slider knob. */
    public static final int KNOB = 0xFFFFFFFF;

    /** Drop shadow. */
    public static final int SHADOW = 0x80000000;

    /** Backing plate behind a HUD element. */
    public static final int HUD_BACKING = 0x9E090A0D;

    /** Lines drawn in the HUD layout editor. */
    public static final int EDIT_LINE = 0x4DFFFFFF;

    /** The HUD element being moved in the layout editor. */
    public static final int EDIT_ACTIVE = 0xE6F1F1F4;

    /** Alignment guides drawn across the whole screen while something is being dragged. */
    public static final int GUIDE = 0x59F1F1F4;

    // ── HUD colours ────────────────────────────────────────────────────────
    /** Names for {@link #TINTS}, in the same order. */
    public static final String[] TINT_NAMES = {"White", "Ash", "Mint", "Sky", "Rose", "Gold"};

    /** Opaque colours a HUD element can take. */
    public static final int[] TINTS = {0xFFF1F1F4, 0xFF9EA1AD, 0xFF8CE0B4, 0xFF8FC7F5, 0xFFF58F9B, 0xFFF2C879};

    /** One cycle every four seconds — calm enough that text stays legible while it turns. */
    private static final long RAINBOW_PERIOD = 4_000_000_000L;

    // ── Metrics ────────────────────────────────────────────────────────────
    public static final float PANEL_WIDTH = 452, PANEL_HEIGHT = 356, PANEL_RADIUS = 10;

    public static final float HEADER_HEIGHT = 36;

    public static final float PAD = 16;

    public static final float CARD_RADIUS = 8, CARD_HEIGHT = 78, GAP = 9;

    public static final float SETTINGS_WIDTH = 186;

    public static final float SIDEBAR_WIDTH = 132, SIDE_GAP = 10, STACK_GAP = 8;

    public static final float PROFILE_HEIGHT = 46;

    public static final float ROW_HEIGHT = 32;

    public static final float ICON = 26,  CARD_ICON = 30;

    public static final float TITLE = 1.12f;

    /** Colour {@code index} of {@link #TINTS}, wrapping so any index is safe. */
    public static int tint(int index) {
        // floorMod wraps negative and oversized indices. For example, -1 gives the last tint and 6
        // gives the first.
        return TINTS[Math.floorMod(index, TINTS.length)];
    }

    /** Opaque colour from its red, green and blue channels. */
    public static int rgb(int red, int green, int blue) {
        // Each channel is masked to 8 bits, so an out-of-range channel cannot bleed into its
        // neighbours or into alpha.
        return 0xFF000000 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
    }

    /**
     * Cycles through the hues once every {@link #RAINBOW_PERIOD}, following the
     * system clock.
     */
    public static int rainbow() {
        // nanoTime modulo the period gives a phase from 0 to 6 across six hue segments. For
        // example, 1 second into a 4 second cycle gives turn 1.5, which is segment 1 with a ramp
        // of 127.
        float turn = System.nanoTime() % RAINBOW_PERIOD / (float) RAINBOW_PERIOD * 6;
        // falling is the ramp reversed, so each segment fades one channel in or out while another
        // stays at 255.
        int steps = (int) turn, ramp = (int) ((turn - steps) * 255), falling = 255 - ramp;
        return switch (steps) {
            case 0 -> 0xFF000000 | 0xFF << 16 | ramp << 8;
            case 1 -> 0xFF00FF00 | falling << 16;
            case 2 -> 0xFF00FF00 | ramp;
            case 3 -> 0xFF0000FF | falling << 8;
            case 4 -> 0xFF0000FF | ramp << 16;
            // Segment 5 is the only case left; turn stays below 6 because the modulo keeps the
            // phase below one period.
            default -> 0xFF000000 | 0xFF << 16 | falling;
        };
    }

    private Theme() {
    }
}
