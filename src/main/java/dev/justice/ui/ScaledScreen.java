/*
 * Lays a screen out, paints it and routes pointer input in virtual coordinates at least 560×300,
 * scaling small windows down. Each initialisation recomputes the scale and virtual size before the
 * subclass's layout runs. Painting wraps the subclass's paint in a scaled matrix, and click, drag
 * and wheel positions are divided by the same scale so they land where paint drew.
 */
package dev.justice.ui;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * A screen laid out in virtual coordinates, scaled down when the window is
 * smaller than {@link #MIN_WIDTH}×{@link #MIN_HEIGHT}; mouse input is mapped
 * into the same coordinates.
 */
public abstract class ScaledScreen extends class_437 {

    private static final float MIN_WIDTH = 560f, MIN_HEIGHT = 300f;

    protected float scale = 1f, vw, vh;

    protected ScaledScreen(class_2561 title) {
        super(title);
    }

    /**
     * Never exceeds 1, so large windows are not enlarged; a 420×300 window gives min(0.75, 1) =
     * 0.75.
     */
    private static float factor(int guiWidth, int guiHeight) {
        return Math.min(1f, Math.min(guiWidth / MIN_WIDTH, guiHeight / MIN_HEIGHT));
    }

    @Override
    protected final void method_25426() {
        // Computed before layout so layout sees the current vw and vh; at scale 0.75, a 420×300
        // window becomes 560×400.
        scale = factor(field_22789, field_22790);
        vw = field_22789 / scale;
        vh = field_22790 / scale;
        layout();
    }

    protected abstract void layout();

    /** Paint in {@link #vw}×{@link #vh} virtual coordinates. */
    protected abstract void paint(class_332 draw, float mouseX, float mouseY, float delta);

    @Override
    public final void method_25394(class_332 draw, int pointerX, int pointerY, float delta) {
        draw.method_71048();
        // The push and pop pair keeps the scaling from carrying over to anything drawn after this
        // screen.
        draw.method_51448().pushMatrix();
        draw.method_51448().scale(scale, scale);
        paint(draw, pointerX / scale, pointerY / scale, delta);
        draw.method_51448().popMatrix();
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return click((float) (click.comp_4798() / scale), (float) (click.comp_4799() / scale), click.method_74245(), doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double dragX, double dragY) {
        return drag((float) (click.comp_4798() / scale), (float) (click.comp_4799() / scale));
    }

    @Override
    public boolean method_25401(double pointerX, double pointerY, double horizontal, double vertical) {
        return wheel((float) (pointerX / scale), (float) (pointerY / scale), (float) vertical);
    }

    /**
     * By default clicks and wheel turns report themselves handled, while drags do not.
     */
    protected boolean click(float pointerX, float pointerY, int button, boolean doubled) {
        return true;
    }

    protected boolean drag(float pointerX, float pointerY) {
        return false;
    }

    protected boolean wheel(float pointerX, float pointerY, float amount) {
        return true;
    }
}
