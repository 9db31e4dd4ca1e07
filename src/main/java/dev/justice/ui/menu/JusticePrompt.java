/*
 * Asks for one line of text in a centred modal, hands the trimmed result to a callback, then
 * reopens the screen that opened it. Typed characters append to one string capped at LIMIT, and
 * Backspace removes the last one. The panel position is recomputed from vw and vh on every call,
 * and click repeats the 78 by 20 button boxes that paint and drawButton draw, so the two must
 * change together. Save and Enter both go through confirm, which runs the callback before
 * switching screens. Escape and Cancel only switch back.
 */
package dev.justice.ui.menu;

import dev.justice.ui.ScaledScreen;
import dev.justice.ui.Theme;
import dev.justice.ui.render.Ui;

import java.util.function.Consumer;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/** A small modal asking for one line of text. A scrim behind it, a panel in Justice's language, an
 *  editable line with a caret, and Save / Cancel. Type to enter; Enter saves; Escape and Cancel
 *  return to the parent screen. */
public final class JusticePrompt extends ScaledScreen {

    private static final float WIDTH = 240f;
    private static final float HEIGHT = 96f;
    /**
     * The character handler stops appending at this length, but an initial value that is already
     * longer is kept as given.
     */
    private static final int LIMIT = 32;

    private final class_437 parent;
    private final String heading;
    private final Consumer<String> accept;

    private String typed;

    public JusticePrompt(class_437 parent, String heading, String initial, Consumer<String> accept) {
        super(class_2561.method_43473());
        this.parent = parent;
        this.heading = heading;
        this.accept = accept;
        this.typed = initial;
    }

    @Override
    protected void layout() {}

    @Override
    public boolean method_25421() {
        return false;
    }

    private float left() {
        return (vw - WIDTH) * 0.5f;
    }

    private float top() {
        return (vh - HEIGHT) * 0.5f;
    }

    @Override
    protected void paint(class_332 g, float mx, float my, float delta) {
        Ui.rect(g, 0, 0, vw, vh, 0, Theme.BACKDROP);
        float x = left(), y = top();
        Ui.shadow(g, x, y, WIDTH, HEIGHT, Theme.PANEL_RADIUS, 12f, Theme.SHADOW);
        Ui.outline(g, x, y, WIDTH, HEIGHT, Theme.PANEL_RADIUS, 1, Theme.PANEL_EDGE);
        Ui.rect(g, x, y, WIDTH, HEIGHT, Theme.PANEL_RADIUS, Theme.PANEL);

        Ui.scaledText(g, field_22793, heading, x + 16, y + 16, Theme.TITLE, Theme.TEXT);

        float fieldY = y + 42;
        Ui.rect(g, x + 16, fieldY, WIDTH - 32, 18, 5f, Theme.TRACK);
        // Ui.truncate gets WIDTH - 56 = 184 as its limit. The appended underscore is the caret,
        // which always sits at the end because there is no cursor movement.
        String shown = Ui.truncate(field_22793, typed, (int) (WIDTH - 56)) + "_";
        Ui.text(g, field_22793, shown, x + 16 + 6, fieldY + 5, Theme.TEXT);

        drawButton(g, mx, my, x + 16, y + HEIGHT - 30, "Save", true);
        drawButton(g, mx, my, x + WIDTH - 16 - 78, y + HEIGHT - 30, "Cancel", false);
    }

    private void drawButton(class_332 g, float mx, float my, float x, float y, String label, boolean accent) {
        // This hover box is the same 78 by 20 rectangle that click tests, so the highlight matches
        // what a click will hit.
        boolean hot = mx >= x && mx < x + 78 && my >= y && my < y + 20;
        int fill = accent ? Theme.ACCENT : Theme.CARD_RAISED;
        int ink = accent ? Theme.TEXT_INVERSE : Theme.TEXT;
        Ui.rect(g, x, y, 78, 20, 5f, Ui.alpha(fill, hot ? 1f : 0.8f));
        Ui.textCentre(g, field_22793, label, x + 39, y + 6, ink);
    }

    @Override
    protected boolean click(float mx, float my, int button, boolean doubled) {
        float x = left(), y = top();
        // Save sits at the panel's inner left edge, and Cancel is right-aligned at x + 240 - 16 -
        // 78 = x + 146. Both sit at y + 96 - 30 = y + 66.
        float saveX = x + 16, saveY = y + HEIGHT - 30;
        if (mx >= saveX && mx < saveX + 78 && my >= saveY && my < saveY + 20) {
            confirm();
            return true;
        }
        float cancelX = x + WIDTH - 16 - 78, cancelY = y + HEIGHT - 30;
        if (mx >= cancelX && mx < cancelX + 78 && my >= cancelY && my < cancelY + 20) {
            method_25419();
        }
        return true; // a modal: swallow everything
    }

    @Override
    public boolean method_25400(class_11905 event) {
        // At the limit the character is still reported as handled, so nothing behind the modal
        // receives it.
        if (typed.length() >= LIMIT) return true;
        typed += event.method_74226();
        return true;
    }

    @Override
    public boolean method_25404(final class_11908 event) {
        if (event.comp_4795() == GLFW.GLFW_KEY_BACKSPACE) {
            // Backspace on an empty line changes nothing but is still consumed.
            if (!typed.isEmpty()) typed = typed.substring(0, typed.length() - 1);
            return true;
        }
        if (event.comp_4795() == GLFW.GLFW_KEY_ENTER) {
            confirm();
            return true;
        }
        if (event.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        // Every other key is consumed too, so only these three keys have any effect.
        return true;
    }

    private void confirm() {
        // The callback receives trimmed text, which may be empty, and it runs before the parent is
        // reopened.
        accept.accept(typed.trim());
        method_25419();
    }

    @Override
    public void method_25419() {
        // Closing reopens the parent instead of leaving no screen open. Escape, Cancel and confirm
        // all end here.
        field_22787.method_1507(parent);
    }
}
