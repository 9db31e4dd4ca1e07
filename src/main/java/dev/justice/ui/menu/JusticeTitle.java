/*
 * Draws the custom title screen, in which each element fades and rises into place on a staggered
 * clock. layout fixes the row positions and block offsets from the viewport and the measured
 * wordmark. paint advances the clock life, then draws the backdrop, wordmark, menu and top-right
 * chrome in that order, and click hit-tests the same rectangles. Menu rows open other screens, the
 * swap button turns the custom title off and opens the vanilla one, and Quit calls method_1592.
 * Rise indices run 0 to 2 for the wordmark group, 3 to 6 for the four rows, 7 for Quit and 8 for
 * the chrome.
 */
package dev.justice.ui.menu;

import dev.justice.Justice;
import dev.justice.config.Options;
import dev.justice.ui.Anim;
import dev.justice.ui.Face;
import dev.justice.ui.JusticeScreen;
import dev.justice.ui.ScaledScreen;
import dev.justice.ui.Theme;
import dev.justice.ui.render.Tracked;
import dev.justice.ui.render.Ui;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_442;

/** The title screen: the wordmark, its rule and the edition stamp, a short menu stepping in one by
 *  one, a player card with a switch back to the vanilla title, and a version footer, all over the
 *  shared backdrop. */
public final class JusticeTitle extends ScaledScreen {

    /** Entrance timing: seconds per element and the delay between consecutive elements. */
    private static final float RISE = 0.42f;
    /**
     * Element i starts at i * 0.07 s and finishes RISE seconds later, so the chrome at index 8
     * starts at 0.56 s and settles at 0.98 s.
     */
    private static final float STAGGER = 0.07f;
    /**
     * The distance each element travels while entering. Most elements start this far below their
     * place, but the chrome subtracts it and so drops in from above.
     */
    private static final float LIFT = 10f;
    private static final float MARK_SCALE = 3.2f;
    private static final float MARK_SPACING = 3.4f;
    private static final float EDITION_SCALE = 0.9f;
    private static final float EDITION_SPACING = 1.9f;
    /**
     * Each row advances ROW_HEIGHT + ROW_GAP = 41 pixels down the stack.
     */
    private static final float ROW_WIDTH = 208f;
    private static final float ROW_HEIGHT = 36f;
    private static final float ROW_GAP = 5f;
    /** The mod's version, read from its own metadata. */
    private static final String FOOTER = "JusticeClient " + version(Justice.ID);

    /**
     * Measured in layout with the same scale and spacing later passed to draw, because width()
     * feeds both the centring and the length of the rule.
     */
    private final Tracked mark = new Tracked("JUSTICE");
    private final Tracked edition = new Tracked("MINECRAFT " + version("minecraft"));
    /**
     * The lambdas read field_22787 only when clicked, not at construction. Array order sets both
     * the vertical order and the rise index of each row.
     */
    private final Item[] items = {
            new Item("Singleplayer", () -> go(new JusticeWorlds(this))),
            new Item("Multiplayer", () -> go(new JusticeServers(this))),
            new Item("Client", () -> go(new JusticeScreen(this))),
            new Item("Options", () -> go(new class_429(this, field_22787.field_1690)))
    };
    /**
     * Hover fades for Quit and the swap button, set to 1 or 0 each frame and advanced by the frame
     * delta.
     */
    private final Anim quitHover = new Anim(0f, 18f);
    private final Anim swapHover = new Anim(0f, 18f);
    private static final float SWAP_HEIGHT = 19f;

    /**
     * The swap fields are set in drawChrome, not in layout. click therefore uses the rectangle
     * from the last frame, and before the first frame its zero width matches nothing.
     */
    private float centre, blockX, top, ruleY, editionY, quitY, swapY, swapX, swapWidth;
    /**
     * Seconds of entrance time accumulated from the capped frame deltas. All rise values are
     * derived from it.
     */
    private float life;
    private long stamp;

    public JusticeTitle() {
        super(class_2561.method_43473());
    }

    @Override
    protected void layout() {
        mark.measure(field_22793, MARK_SCALE, MARK_SPACING);
        edition.measure(field_22793, EDITION_SCALE, EDITION_SPACING);
        // Offsets from the top of the block to the rule, the edition stamp, the menu and "Quit".
        float toRule = 42.800003f;
        float toEdition = toRule + 15f;
        float toStack = toEdition + 7.2f + 30f;
        float toQuit = toStack + items.length * (ROW_HEIGHT + ROW_GAP) + 12f;
        centre = vw * 0.5f;
        blockX = centre - ROW_WIDTH * 0.5f;
        top = Math.max(24f, (vh - (toQuit + 9f)) * 0.5f);
        ruleY = top + toRule;
        editionY = top + toEdition;
        quitY = top + toQuit;
        float y = top + toStack;
        for (Item item : items) {
            item.y = y;
            y += ROW_HEIGHT + ROW_GAP;
        }
    }

    // Escape does not close the title.
    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    protected void paint(class_332 g, float mx, float my, float partialTick) {
        long now = System.nanoTime();
        // The first frame adds no time. Later frames add at most 0.1 s, so a stall cannot skip the
        // entrance or the hover fades.
        float delta = stamp == 0 ? 0f : Math.min((now - stamp) / 1_000_000_000f, 0.1f);
        stamp = now;
        life += delta;

        // The backdrop goes first because everything after it is painted on top.
        Backdrop.draw(g, vw, vh);
        drawMark(g);
        drawMenu(g, mx, my, delta);
        drawChrome(g, mx, my, delta);
    }

    /** The wordmark, its rule, and the edition stamp, rising in turn. */
    private void drawMark(class_332 g) {
        float eased = rise(0);
        float markY = top + (1f - eased) * LIFT;
        mark.draw(g, field_22793, centre - mark.width() * 0.5f, markY, MARK_SCALE, MARK_SPACING,
                Ui.alpha(Theme.TEXT, eased));

        float ruleEased = rise(1);
        // The rule grows outward from the centre to the wordmark's width, and its opacity peaks at
        // 0.85.
        float ruleWidth = mark.width() * ruleEased;
        Ui.rect(g, centre - ruleWidth * 0.5f, ruleY, ruleWidth, 2f, 1f, Ui.alpha(Theme.ACCENT, ruleEased * 0.85f));

        float editionEased = rise(2);
        edition.draw(g, field_22793, centre - edition.width() * 0.5f, editionY + (1f - editionEased) * LIFT,
                EDITION_SCALE, EDITION_SPACING, Ui.alpha(Theme.TEXT_DIM, editionEased));
    }

    private void drawMenu(class_332 g, float mx, float my, float delta) {
        for (int i = 0; i < items.length; i++) {
            Item item = items[i];
            float eased = rise(3 + i);
            float y = item.y + (1f - eased) * LIFT;
            boolean hover = holds(item, mx, my);
            item.hover.to(hover ? 1f : 0f);
            item.hover.advance(delta);
            float h = item.hover.eased();

            int fill = Ui.mix(Theme.BUTTON, Theme.BUTTON_HOVER, h);
            Ui.rect(g, blockX, y, ROW_WIDTH, ROW_HEIGHT, 7f, Ui.alpha(fill, eased));
            // A 2-pixel accent bar, inset 7 pixels top and bottom, shows only on a hovered row
            // that has entered, because its alpha is eased * h.
            Ui.rect(g, blockX, y + 7f, 2f, ROW_HEIGHT - 14f, 1f, Ui.alpha(Theme.ACCENT, eased * h));

            int ink = Ui.mix(Theme.TEXT_SOFT, Theme.TEXT, h);
            Ui.scaledTextCentre(g, field_22793, item.label, blockX + ROW_WIDTH * 0.5f, y + ROW_HEIGHT * 0.5f - 5f,
                    1.08f, Ui.alpha(ink, eased));
        }
        // "Quit", after the menu items.
        float eased = rise(3 + items.length);
        boolean hover = overQuit(mx, my);
        quitHover.to(hover ? 1f : 0f);
        quitHover.advance(delta);
        float h = quitHover.eased();
        float y = quitY + (1f - eased) * LIFT;

        int fill = Ui.mix(Theme.BUTTON, Theme.BUTTON_HOVER, h);
        // Quit's fill is held at 0.85 alpha, so it reads dimmer than the menu rows.
        Ui.rect(g, blockX, y, ROW_WIDTH, ROW_HEIGHT, 7f, Ui.alpha(fill, eased * 0.85f));
        int ink = Ui.mix(Theme.TEXT_SOFT, Theme.TEXT, h);
        Ui.textCentre(g, field_22793, "Quit", centre, y + ROW_HEIGHT * 0.5f - 4f, Ui.alpha(ink, eased));
    }

    /** Top chrome: a mini user card, the switch to the vanilla menu, and the footer. */
    private void drawChrome(class_332 g, float mx, float my, float delta) {
        // The chrome uses the last rise index, 4 + 4 = 8, one after Quit.
        float eased = rise(4 + items.length);
        float lift = (1f - eased) * LIFT;

        // The card is anchored 20 pixels from the right and top edges.
        float cardW = 138f, cardH = 42f, cardX = vw - cardW - 20f, cardY = 20f - lift;
        Ui.shadow(g, cardX, cardY, cardW, cardH, Theme.PANEL_RADIUS, 11f, Ui.alpha(Theme.SHADOW, eased));
        Ui.outline(g, cardX, cardY, cardW, cardH, Theme.PANEL_RADIUS, 1, Ui.alpha(Theme.PANEL_EDGE, eased));
        Ui.rect(g, cardX, cardY, cardW, cardH, Theme.PANEL_RADIUS, Ui.alpha(Theme.PANEL, eased));

        float head = 24f;
        float headX = cardX + 13f, headY = cardY + (cardH - head) * 0.5f;
        Ui.rect(g, headX - 1f, headY - 1f, head + 2f, head + 2f, 3f, Ui.alpha(Theme.CARD_RAISED, eased));
        Ui.head(g, Face.skin(), headX, headY, head);

        float textX = headX + head + 9f;
        // The name is truncated to 138 - 46 - 11 = 81 pixels, because the text starts 13 + 24 + 9
        // = 46 pixels into the card.
        Ui.text(g, field_22793, Ui.truncate(field_22793, Face.name(), (int) (cardW - (textX - cardX) - 11f)),
                textX, cardY + 12f, Ui.alpha(Theme.TEXT, eased));
        Ui.text(g, field_22793, "Ready", textX, cardY + 24f, Ui.alpha(Theme.TEXT_DIM, eased * 0.8f));

        // These bounds are stored for click, which otherwise has no record of where the swap
        // button is.
        swapX = cardX;
        swapWidth = cardW;
        swapY = cardY + cardH + 8f;
        boolean swap = inside(mx, my, swapX, swapY, swapWidth, SWAP_HEIGHT);
        swapHover.to(swap ? 1f : 0f);
        swapHover.advance(delta);
        float swapEase = swapHover.eased();
        int swapFill = Ui.mix(Theme.BUTTON, Theme.BUTTON_HOVER, swapEase);
        Ui.rect(g, swapX, swapY, swapWidth, SWAP_HEIGHT, 6f, Ui.alpha(swapFill, eased));
        Ui.textCentre(g, field_22793, "Vanilla Menu", swapX + swapWidth * 0.5f, swapY + 6f,
                Ui.alpha(Ui.mix(Theme.TEXT_SOFT, Theme.TEXT, swapEase), eased));

        Ui.text(g, field_22793, FOOTER, 12f, vh - 18f, Ui.alpha(Theme.TEXT_DIM, eased * 0.7f));
    }

    /** Turns the custom title off, saves the choice and opens the vanilla title screen. */
    private void vanilla() {
        // The choice is saved before the switch, so the custom title stays off afterwards.
        Options.TITLE.set(false);
        Options.save();
        field_22787.method_1507(new class_442());
    }

    // Staggered smoothstep entrance for the element at `index`.

    private float rise(int index) {
        // Example: the first menu row (index 3) at life 0.42 gives t = (0.42 - 0.21) / 0.42 = 0.5,
        // and smoothstep maps that to 0.5.
        float t = class_3532.method_15363((life - index * STAGGER) / RISE, 0f, 1f);
        return t * t * (3f - 2f * t); // smoothstep
    }

    // Every click is consumed, whether or not it hits anything.

    @Override
    protected boolean click(float mx, float my, int button, boolean doubled) {
        // The first row that matches wins, and rows are checked before the swap button and Quit.
        for (Item item : items) {
            if (holds(item, mx, my)) {
                item.action.run();
                return true;
            }
        }
        if (inside(mx, my, swapX, swapY, swapWidth, SWAP_HEIGHT)) {
            vanilla();
            return true;
        }
        if (overQuit(mx, my)) {
            field_22787.method_1592();
            return true;
        }
        return true;
    }

    /**
     * item.y is the final position set in layout, not the lifted one, so a row is clickable in its
     * resting place even while it enters.
     */
    private boolean holds(final Item item, final double mx, final double my) {
        return inside(mx, my, blockX, item.y, ROW_WIDTH, ROW_HEIGHT);
    }

    private boolean overQuit(final double mx, final double my) {
        return inside(mx, my, blockX, quitY, ROW_WIDTH, ROW_HEIGHT);
    }

    private void go(class_437 next) {
        field_22787.method_1507(next);
    }

    private static boolean inside(double mx, double my, float x, float y, float w, float h) {
        // The edges are half-open, so adjacent boxes never both match the same point.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /** A loaded mod's version, read from its metadata. Empty if it is absent. */
    private static String version(String modId) {
        // FOOTER is built from this once, when the class initialises, and becomes just
        // "JusticeClient " if the mod is absent.
        return FabricLoader.getInstance().getModContainer(modId)
                .map(mod -> mod.getMetadata().getVersion().getFriendlyString())
                .orElse("");
    }

    private static final class Item {
        final String label;
        final Runnable action;
        /**
         * Each row has its own hover fade, so rows ease in and out independently.
         */
        final Anim hover = new Anim(0f, 18f);
        float y;

        Item(final String label, final Runnable action) {
            this.label = label;
            this.action = action;
        }
    }
}
