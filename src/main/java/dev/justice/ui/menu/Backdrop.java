package dev.justice.ui.menu;

import dev.justice.Justice;
import dev.justice.ui.Theme;
import dev.justice.ui.render.Ui;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/** The menu backdrop: the background image, cover-cropped and given a slow breathing zoom, a dark
 *  wash to calm it under text, and a wide shadow feathering the left edge. */
public final class Backdrop {

    /** The background image's size. */
    private static final float BG_WIDTH = 736f;
    private static final float BG_HEIGHT = 505f;
    /** How far the left-edge shadow extends beyond the screen. */
    private static final float REACH = 900f;
    private static final class_2960 BG = class_2960.method_60655(Justice.ID, "textures/gui/bg.png");
    /**
     * Shared by every draw, so the breathing continues across screens instead of restarting.
     */
    private static final long START = System.nanoTime();

    private Backdrop() {}

    public static void draw(class_332 graphics, float vw, float vh) {
        Ui.rect(graphics, 0, 0, vw, vh, 0, Theme.VOID);

        float elapsed = (System.nanoTime() - START) / 1_000_000_000f;
        // Cover the viewport at any aspect ratio (single max-scale, both axes cropped via negative
        // offsets), then let the zoom breathe over that, cropping further as it expands.
        float cover = Math.max(vw / BG_WIDTH, vh / BG_HEIGHT);
        // The zoom swings between 1.01 and 1.05 times the cover scale, never below 1, so the image
        // always overfills the viewport; the sine runs at 0.11 rad/s, one breath about every 57
        // seconds.
        float zoom = cover * (1.03f + 0.02f * class_3532.method_15374(elapsed * 0.11f));
        float width = BG_WIDTH * zoom, height = BG_HEIGHT * zoom;
        // Centring with a negative offset crops both sides equally, e.g. an 800-wide image on a
        // 640-wide screen starts at x = -80.
        Ui.image(graphics, BG, (vw - width) * 0.5f, (vh - height) * 0.5f, width, height);
        Ui.rect(graphics, 0, 0, vw, vh, 0, Theme.WASH);

        // Feather the left edge with a wide soft shadow.
        float feather = Math.min(vw * 0.52f, 300f);
        // The shadow box starts REACH off-screen on three sides so only its inner feathered edge
        // shows, reaching at most 300 px in.
        Ui.shadow(graphics, -REACH, -REACH, REACH + feather, vh + 2 * REACH, feather, 0, Theme.SCRIM);
    }
}
