package dev.justice.hud;

import dev.justice.config.Options;
import dev.justice.input.Hits;
import dev.justice.ui.render.Ui;

import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Feedback on a landed hit, drawn as a square outline that grows and fades
 * around the centre of the screen.
 *
 * <p>It reads an age off {@link Hits#sinceHit()} rather than keeping any tick
 * of its own.
 */
public final class HitMarker {

    /** How long the marker stays, in nanoseconds. */
    private static final long LIFE = 320_000_000L;

    private static final float START = 3f;
    private static final float GROW = 7f;

    private HitMarker() {
    }

    /** Draws the marker, a no-op when disabled or when no hit has landed recently. */
    public static void draw(class_332 graphics) {
        if (!Options.HIT_MARKER.asBool()) {
            return;
        }
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }
        long since = Hits.sinceHit();
        // A negative age means no hit has been recorded; past the lifetime the marker is gone.
        if (since < 0L || since > LIFE) {
            return;
        }
        // Age as a 0 to 1 fraction of the lifetime, e.g. 160 ms gives 0.5.
        float life = (float) since / LIFE;
        float radius = START + GROW * life;
        // Squared so the fade starts slowly and speeds up; at half life radius is 6.5 and alpha
        // 0.75.
        float alpha = 1f - life * life;
        float centreX = graphics.method_51421() * 0.5f;
        float centreY = graphics.method_51443() * 0.5f;
        Ui.border(graphics, centreX - radius, centreY - radius, radius * 2f, radius * 2f, 1f,
                Ui.alpha(0xFFFFFFFF, alpha));
    }
}
