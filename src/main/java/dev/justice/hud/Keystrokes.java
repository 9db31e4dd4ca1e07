/*
 * Draws a keystroke panel where seven bindings each drive one Anim in press, indexed by UP through
 * USE. update() polls every binding each frame, sets each Anim's target to 1 or 0, then snaps or
 * advances it by real elapsed time. draw() reads the eased values and paints each square through
 * the static key() helper, which Mousestrokes also calls. height() tracks the optional mouse row
 * and space bar, and store() and restore() persist the settings that tweaks() exposes.
 */
package dev.justice.hud;

import com.google.gson.JsonObject;

import dev.justice.input.Clicks;
import dev.justice.ui.Anim;
import dev.justice.ui.Catalog;
import dev.justice.ui.Theme;
import dev.justice.ui.Value;
import dev.justice.ui.render.Ui;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;

/**
 * WASD, the space bar and the two mouse buttons, drawn as a block of squares.
 *
 * <p>Each key carries its own {@link Anim}, so a press does not flick on and off — it eases in,
 * holds, then eases back. The mouse row shows the click counts.
 */
public final class Keystrokes extends HudElement {

    private static final float KEY = 17f;
    private static final float GAP = 2f;
    private static final float STEP = KEY + GAP;
    /**
     * Panel width is three keys and two gaps, 51 + 4 = 55, and the mouse row and space bar span it
     * too.
     */
    private static final float SPAN = KEY * 3 + GAP * 2;
    private static final float MOUSE = 15f;
    private static final float BAR = 11f;
    private static final float RADIUS = 3f;

    private static final int UP = 0, LEFT = 1, BACK = 2, RIGHT = 3, JUMP = 4, ATTACK = 5, USE = 6;

    public boolean animate = true;
    public boolean mouse   = true;
    public boolean jump    = true;
    public boolean rainbow = false;
    public int red = 0xF1, green = 0xF1, blue = 0xF4;

    /**
     * Setting this field alone leaves the Anims unchanged, so the Speed slider and restore() both
     * call rate() on every key.
     */
    public float rate = 30f;

    private final Anim[] press = new Anim[7];
    /**
     * Holds the nanoTime of the last animated update; 0 marks no previous sample, so the next one
     * advances by zero instead of by the whole gap.
     */
    private long stamp;

    /**
     * Starting at -1 differs from any non-negative count, so the first counts() call formats fresh
     * labels.
     */
    private int leftClicks = -1, rightClicks = -1;
    private String leftLabel = "0", rightLabel = "0";

    public Keystrokes() {
        super("keystrokes", "Keystrokes",
                "Movement keys and click counts.", "keystokes", 0.012f, 0.58f, true);
        for (int i = 0; i < press.length; i++) press[i] = new Anim(0f, rate);
    }

    /** Repainted every frame so the keys stay in step with the input poll. */
    @Override
    public long interval() {
        return 0L;
    }

    @Override
    public float width() {
        return SPAN;
    }

    @Override
    public float height() {
        // With both optional rows on, 2·17 + 2 = 36, plus 15 + 2 and 11 + 2, gives 66; with both
        // off it is 36.
        return 2 * KEY + GAP + (mouse ? MOUSE + GAP : 0f) + (jump ? BAR + GAP : 0f);
    }

    @Override
    public List<Catalog.Setting> tweaks() {
        return List.of(
                Catalog.toggle("Animate", Value.of(() -> animate, v -> animate = Boolean.TRUE.equals(v))),
                Catalog.slider("Speed", Value.of(() -> rate, v -> {
                    rate = ((Number) v).floatValue();
                    for (Anim key : press) key.rate(rate);
                }), 8f, 45f, 1f),
                Catalog.toggle("Mouse Row", Value.of(() -> mouse, v -> mouse = Boolean.TRUE.equals(v))),
                Catalog.toggle("Space Bar", Value.of(() -> jump, v -> jump = Boolean.TRUE.equals(v))),
                Catalog.toggle("Rainbow", Value.of(() -> rainbow, v -> rainbow = Boolean.TRUE.equals(v))),
                Catalog.slider("Red", Value.of(() -> (float) red, v -> red = ((Number) v).intValue()), 0f, 255f, 1f),
                Catalog.slider("Green", Value.of(() -> (float) green, v -> green = ((Number) v).intValue()), 0f, 255f, 1f),
                Catalog.slider("Blue", Value.of(() -> (float) blue, v -> blue = ((Number) v).intValue()), 0f, 255f, 1f));
    }

    @Override
    public int colour() {
        return rainbow ? Theme.rainbow() : Theme.rgb(red, green, blue);
    }

    @Override
    public boolean tinted() {
        return false;
    }

    @Override
    protected void store(JsonObject into) {
        into.addProperty("animate", animate);
        into.addProperty("mouse", mouse);
        into.addProperty("jump", jump);
        into.addProperty("rate", rate);
        into.addProperty("rainbow", rainbow);
        into.addProperty("red", red);
        into.addProperty("green", green);
        into.addProperty("blue", blue);
    }

    @Override
    protected void restore(JsonObject from) {
        // Missing keys keep their current values, so a partial config does not reset the rest.
        if (from.has("rainbow")) rainbow = from.get("rainbow").getAsBoolean();
        if (from.has("red"))     red = from.get("red").getAsInt();
        if (from.has("green"))   green = from.get("green").getAsInt();
        if (from.has("blue"))    blue = from.get("blue").getAsInt();
        if (from.has("animate")) animate = from.get("animate").getAsBoolean();
        if (from.has("mouse"))   mouse = from.get("mouse").getAsBoolean();
        if (from.has("jump"))    jump = from.get("jump").getAsBoolean();
        if (from.has("rate")) {
            rate = from.get("rate").getAsFloat();
            for (Anim key : press) key.rate(rate);
        }
    }

    @Override
    public void update() {
        class_315 options = class_310.method_1551().field_1690;
        press[UP].to(options.field_1894.method_1434() ? 1f : 0f);
        press[LEFT].to(options.field_1913.method_1434() ? 1f : 0f);
        press[BACK].to(options.field_1881.method_1434() ? 1f : 0f);
        press[RIGHT].to(options.field_1849.method_1434() ? 1f : 0f);
        press[JUMP].to(options.field_1903.method_1434() ? 1f : 0f);
        press[ATTACK].to(options.field_1886.method_1434() ? 1f : 0f);
        press[USE].to(options.field_1904.method_1434() ? 1f : 0f);

        // With animation off every key jumps straight to its state, and the timestamp is cleared
        // so a later frame does not cash the whole gap at once.
        if (!animate) {
            for (Anim key : press) key.snap(key.target());
            stamp = 0;
            return;
        }

        long now = System.nanoTime();
        // Seconds since the last update, capped at 0.1 so a stall does not push a key through its
        // whole fade in one step; a 2 s hitch still advances only 0.1 s.
        float dt = stamp == 0 ? 0f : Math.min((now - stamp) / 1_000_000_000f, 0.1f);
        stamp = now;
        for (Anim key : press) key.advance(dt);
    }

    @Override
    public void draw(class_332 context) {
        int tint = colour();

        key(context, STEP, 0f, KEY, KEY, press[UP].eased(), "W", backing, tint);
        key(context, 0f, STEP, KEY, KEY, press[LEFT].eased(), "A", backing, tint);
        key(context, STEP, STEP, KEY, KEY, press[BACK].eased(), "S", backing, tint);
        key(context, STEP * 2f, STEP, KEY, KEY, press[RIGHT].eased(), "D", backing, tint);

        float row = STEP * 2f;
        if (mouse) {
            // Each button gets (55 - 2)/2 = 26.5, and the right one starts at 28.5 so it ends
            // flush with the panel at 55.
            float half = (SPAN - GAP) * 0.5f;
            counts();
            key(context, 0f, row, half, MOUSE, press[ATTACK].eased(), leftLabel, backing, tint);
            key(context, half + GAP, row, half, MOUSE, press[USE].eased(), rightLabel, backing, tint);
            row += MOUSE + GAP;
        }

        if (jump) key(context, 0f, row, SPAN, BAR, press[JUMP].eased(), "", backing, tint);
    }

    /**
     * The counters change once a click, not every frame. Format the text only then and let the
     * renderer reuse it in between.
     */
    private void counts() {
        int l = Clicks.left();
        if (l != leftClicks) { leftClicks = l; leftLabel = Integer.toString(l); }
        int r = Clicks.right();
        if (r != rightClicks) { rightClicks = r; rightLabel = Integer.toString(r); }
    }

    /**
     * The fill blends from the backing colour, or 0 without backing, toward tint by on, the eased
     * press amount. With no backing, a resting key draws no fill. An empty label, as the space bar
     * passes, draws nothing more.
     */
    static void key(class_332 context, float x, float y, float w, float h,
                    float on, String label, boolean backing, int tint) {
        if (backing || on > 0f) {
            int fill = backing ? Theme.HUD_BACKING : 0;
            Ui.rect(context, x, y, w, h, RADIUS, Ui.mix(fill, tint, on));
        }
        if (label.isEmpty()) return;

        // The label fades to dark as the key lights up.
        int ink = Ui.mix(tint, Theme.TEXT_INVERSE, on);
        // Centring assumes 8-unit-tall text, so on a 17-tall key the text starts at (17 - 8)/2 =
        // 4.5.
        Ui.textCentre(context, font(), label, x + w * 0.5f, y + (h - 8f) * 0.5f, ink);
    }
}
