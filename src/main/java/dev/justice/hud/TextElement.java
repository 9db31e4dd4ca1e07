package dev.justice.hud;

import dev.justice.ui.Theme;
import dev.justice.ui.render.Ui;

import net.minecraft.class_332;

/**
 * A HUD element that is nothing more than text.
 *
 * <p>The plate is sized to the widest line and the text sits on it. Subclasses only need to say
 * what to print.
 */
public abstract class TextElement extends HudElement {

    private static final float PAD_X = 5f;
    private static final float PAD_Y = 3f;
    private static final float LINE = 10f;

    private static final String[] NOTHING = new String[0];

    /**
     * Shared empty array means hidden; visible() and height() key off its length.
     */
    private String[] lines = NOTHING;
    private float measured = LINE;

    protected TextElement(String id, String label, String description, String icon,
            float x, float y, boolean on) {
        super(id, label, description, icon, x, y, on);
    }

    /** The current contents; null or empty hides the element. */
    protected abstract String text();

    @Override
    public void update() {
        String value = text();
        // Null and empty both hide the element; newlines split it into several lines.
        lines = value == null || value.isEmpty() ? NOTHING : value.split("\n");

        float widest = 0f;
        for (String line : lines) widest = Math.max(widest, font().method_1727(line));
        // Width follows the widest line plus padding on both sides, and is recomputed every
        // update.
        measured = widest + PAD_X * 2f;
    }

    @Override
    public float width() {
        return measured;
    }

    @Override
    public float height() {
        // At least one line tall, so a hidden element still has a non-zero height.
        return Math.max(lines.length, 1) * LINE + PAD_Y * 2f;
    }

    @Override
    public boolean visible() {
        return lines.length > 0;
    }

    @Override
    public void draw(class_332 context) {
        if (backing) {
            Ui.rect(context, 0f, 0f, measured, height(), 3f, Theme.HUD_BACKING);
        }
        int ink = colour();
        for (int i = 0; i < lines.length; i++) {
            // Text drops one unit below the top padding, line by line 10 apart.
            Ui.text(context, font(), lines[i], PAD_X, PAD_Y + 1f + i * LINE, ink);
        }
    }

    /** Turn a technical identifier such as {@code coordinates_readout} into something readable. */
    protected static String readable(String identifier) {
        StringBuilder out = new StringBuilder(identifier.length());
        // The first character and every one after an underscore is capitalised; underscores become
        // spaces and the rest is left unchanged.
        boolean upper = true;
        for (int i = 0; i < identifier.length(); i++) {
            char c = identifier.charAt(i);
            if (c == '_') {
                out.append(' ');
                upper = true;
            } else {
                out.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return out.toString();
    }
}
