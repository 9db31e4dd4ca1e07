/*
 * Shows only the two mouse buttons side by side, each with its own Anim driven by the same two
 * bindings Keystrokes uses for its mouse row. update() sets targets from the bindings and snaps or
 * advances them by clamped elapsed time. draw() hands the eased values to Keystrokes.key along
 * with cached click-count labels. Only the animate and counts toggles are exposed and persisted.
 */
package dev.justice.hud;

import com.google.gson.JsonObject;

import dev.justice.input.Clicks;
import dev.justice.ui.Anim;
import dev.justice.ui.Catalog;
import dev.justice.ui.Value;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;

/**
 * The mouse on its own — two buttons and their click counts, with nothing else on the panel.
 */
public final class Mousestrokes extends HudElement {

    private static final float GAP = 2f;
    private static final float BOX = 24f;
    private static final float TALL = 20f;
    /**
     * Two 24-wide boxes and one gap make 50.
     */
    private static final float SPAN = BOX * 2 + GAP;

    public boolean animate = true;
    public boolean counts  = true;

    private final Anim left  = new Anim(0f, 30f);
    private final Anim right = new Anim(0f, 30f);
    private long stamp;

    /**
     * Starting at -1 means the first label() call per side differs from any non-negative count and
     * formats.
     */
    private int leftSeen = -1, rightSeen = -1;
    private String leftLabel = "0", rightLabel = "0";

    public Mousestrokes() {
        super("mousestrokes", "Mousestrokes", "Just the mouse buttons and their rate.",
                "mousestrokes", 0.115f, 0.88f, false);
    }

    /** Sampled every frame. */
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
        return TALL;
    }

    @Override
    public List<Catalog.Setting> tweaks() {
        return List.of(
                Catalog.toggle("Animate", Value.of(() -> animate, v -> animate = Boolean.TRUE.equals(v))),
                Catalog.toggle("Counts", Value.of(() -> counts, v -> counts = Boolean.TRUE.equals(v))));
    }

    @Override
    protected void store(JsonObject into) {
        into.addProperty("animate", animate);
        into.addProperty("counts", counts);
    }

    @Override
    protected void restore(JsonObject from) {
        if (from.has("animate")) animate = from.get("animate").getAsBoolean();
        if (from.has("counts"))  counts = from.get("counts").getAsBoolean();
    }

    @Override
    public void update() {
        class_315 options = class_310.method_1551().field_1690;
        left.to(options.field_1886.method_1434() ? 1f : 0f);
        right.to(options.field_1904.method_1434() ? 1f : 0f);

        if (!animate) {
            left.snap(left.target());
            right.snap(right.target());
            // Cleared so that re-enabling animation starts from a zero step rather than the time
            // spent snapped.
            stamp = 0;
            return;
        }

        long now = System.nanoTime();
        // Capped at 0.1 s so a long stall cannot finish a fade in one step; the first sample after
        // a reset advances by 0.
        float dt = stamp == 0 ? 0f : Math.min((now - stamp) / 1_000_000_000f, 0.1f);
        stamp = now;
        left.advance(dt);
        right.advance(dt);
    }

    @Override
    public void draw(class_332 context) {
        int tint = colour();
        // With counts off, both labels are empty and key() draws only the fills.
        String first = counts ? label(Clicks.left(), true) : "";
        String second = counts ? label(Clicks.right(), false) : "";
        Keystrokes.key(context, 0f, 0f, BOX, TALL, left.eased(), first, backing, tint);
        Keystrokes.key(context, BOX + GAP, 0f, BOX, TALL, right.eased(), second, backing, tint);
    }

    /** Formatted only when the count changes. */
    private String label(int value, boolean first) {
        // The flag picks which cache pair is read and updated, so each side re-formats only when
        // its own count changes.
        if (first) {
            if (value != leftSeen) { leftSeen = value; leftLabel = Integer.toString(value); }
            return leftLabel;
        }
        if (value != rightSeen) { rightSeen = value; rightLabel = Integer.toString(value); }
        return rightLabel;
    }
}
