package dev.justice.hud;

import com.google.gson.JsonObject;

import dev.justice.ui.Catalog;
import dev.justice.ui.Theme;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * One piece of on-screen information, placed by {@code x}/{@code y}, the
 * fraction of the free space it may use.
 *
 * <p>A fraction rather than pixels means a position chosen on a large monitor
 * still looks right on a small one: 0 is the near edge, 0.5 the middle and 1
 * the far edge, each independent on the two axes.
 */
public abstract class HudElement {

    public final String id;
    public final String label;
    public final String description;
    /** Catalogue icon name. */
    public final String icon;

    /** Where it starts from, restored when the user asks for the default layout. */
    public final float homeX;
    public final float homeY;

    public boolean on;
    public float x;
    public float y;
    /** Multiplier on top of {@link #width()} and {@link #height()}, so resizing keeps the proportions. */
    public float scale = 1f;

    protected HudElement(String id, String label, String description, String icon,
                         float x, float y, boolean on) {
        this.id = id;
        this.label = label;
        this.description = description;
        this.icon = icon;
        this.x = x;
        this.y = y;
        this.on = on;
        this.homeX = x;
        this.homeY = y;
    }

    /** Put this element back where it started. */
    public final void reset() {
        x = homeX;
        y = homeY;
        scale = 1f;
    }

    /**
     * Draw at the origin of the current transform, which already carries the
     * element's position and scale. Implementations draw in natural units only.
     */
    public abstract void draw(class_332 graphics);

    /** Natural width and height in pixels, before {@link #scale} is applied. */
    public abstract float width();

    public abstract float height();

    /** Refresh any sampled values; called at {@link #interval()}, drawing is separate. */
    public void update() {
    }

    public boolean visible() {
        return true;
    }

    /** Whether {@link #tint} colours this element. */
    public boolean tinted() {
        return true;
    }

    /**
     * Extra per-element tweaks shown on its catalogue card. Most elements show none.
     */
    public List<Catalog.Setting> tweaks() {
        return List.of();
    }

    /** Draw the panel behind the element. */
    public boolean backing = true;

    /** Colour setting for this element, resolved through the theme. */
    public int tint;

    /** Persist or restore anything beyond the common placement fields. */
    protected void store(JsonObject into) {
    }

    protected void restore(JsonObject from) {
    }

    final void write(JsonObject into) {
        into.addProperty("on", on);
        into.addProperty("x", x);
        into.addProperty("y", y);
        into.addProperty("scale", scale);
        into.addProperty("backing", backing);
        into.addProperty("tint", tint);
        store(into);
    }

    final void read(JsonObject from) {
        // Each key is optional, so a layout saved before a field existed still loads and keeps
        // defaults for the rest.
        if (from.has("on")) on = from.get("on").getAsBoolean();
        if (from.has("x")) x = from.get("x").getAsFloat();
        if (from.has("y")) y = from.get("y").getAsFloat();
        if (from.has("scale")) scale = from.get("scale").getAsFloat();
        if (from.has("backing")) backing = from.get("backing").getAsBoolean();
        if (from.has("tint")) tint = from.get("tint").getAsInt();
        // Subclass data is read after the common fields, mirroring the order in write.
        restore(from);
    }

    /** Resolved colour for this element's text and accents. */
    public int colour() {
        return Theme.tint(tint);
    }

    /** How often {@link #update()} should run, in nanoseconds. */
    public long interval() {
        return 250_000_000L;
    }

    /** When {@link #update()} next runs. */
    private long due;

    public final void refresh(long now) {
        // Sampling is throttled on the element's own interval, independent of frame rate.
        if (now < due) {
            return;
        }
        // The next due time counts from now rather than from the old due time, so a long pause
        // does not cause a burst of catch-up updates.
        due = now + interval();
        update();
    }

    public final float scaledWidth() {
        return width() * scale;
    }

    public final float scaledHeight() {
        return height() * scale;
    }

    /** Top-left of the element on a screen, derived from the two fractions. */
    public final float left(float screenWidth) {
        // The fraction scales the free space, not the screen, so x = 1 puts the right edge on the
        // screen edge, e.g. a 100 pixel element on a 1920 pixel screen at 0.5 starts at 910.
        return (screenWidth - scaledWidth()) * x;
    }

    public final float top(float screenHeight) {
        return (screenHeight - scaledHeight()) * y;
    }

    /**
     * Set the top-left corner from absolute pixels, clamped so the element never
     * leaves the screen.
     */
    public final void place(float absoluteX, float absoluteY, float screenWidth, float screenHeight) {
        float freeX = screenWidth - scaledWidth();
        float freeY = screenHeight - scaledHeight();
        // An element as large as the screen or larger has no room to move and is pinned to the
        // near edge, which also avoids dividing by zero.
        x = freeX <= 0 ? 0f : class_3532.method_15363(absoluteX / freeX, 0f, 1f);
        y = freeY <= 0 ? 0f : class_3532.method_15363(absoluteY / freeY, 0f, 1f);
    }

    protected static class_327 font() {
        return class_310.method_1551().field_1772;
    }
}
