package dev.justice.ui.render;

import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Text laid out glyph by glyph, with a fixed extra spacing between glyphs. {@link #measure} has
 * to be called before {@link #width} or {@link #draw} give meaningful results.
 */
public final class Tracked {
    private final String[] glyphs;
    private final float[] advance;
    private float span;

    public Tracked(String value) {
        glyphs = new String[value.length()];
        advance = new float[value.length()];
        for (int i = 0; i < value.length(); i++) {
            glyphs[i] = value.substring(i, i + 1);
        }
    }

    /**
     * Must run again whenever the font, scale or spacing changes, because draw reuses the stored
     * advances.
     */
    public void measure(class_327 font, float scale, float spacing) {
        float sum = 0;
        for (int i = 0; i < glyphs.length; i++) {
            advance[i] = font.method_1727(glyphs[i]);
            // The advance is scaled, but the spacing is not.
            sum += advance[i] * scale + spacing;
        }
        // The spacing after the last glyph is dropped. An empty string gives 0.
        span = Math.max(sum - spacing, 0f);
    }

    public float width() {
        return span;
    }

    public void draw(class_332 g, class_327 font, float x, float y, float scale, float spacing, int color) {
        // A fully transparent colour draws nothing.
        if (color >>> 24 == 0) {
            return;
        }
        float cursor = x;
        for (int i = 0; i < glyphs.length; i++) {
            Ui.scaledText(g, font, glyphs[i], cursor, y, scale, color);
            cursor += advance[i] * scale + spacing;
        }
    }
}
