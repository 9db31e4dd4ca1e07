/*
 * Lets the user arrange HUD elements over a darkened, still-running game. Each frame draws the
 * backdrop, the live elements through Huds.draw, an outline per enabled element and any snap
 * guides. A press picks the topmost enabled element under the pointer and remembers the grab
 * offset; each drag turns the pointer into a top-left corner, snaps each axis to an edge or the
 * middle, and stores it through place(), which clamps and converts to fractions. Scrolling resizes
 * around the element's centre, R resets every element, and closing saves the layout.
 */
package dev.justice.hud;

import dev.justice.ui.Theme;
import dev.justice.ui.render.Ui;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * The screen for arranging the HUD: drag to move, scroll to resize, R to reset,
 * Escape to finish.
 */
public final class HudEditor extends class_437 {

    /** Screen pixels within which a dragged element pulls into line. */
    private static final float SNAP = 4f;

    /**
     * The element being dragged, set on press and cleared on release; null means drag events are
     * ignored.
     */
    private HudElement held;
    /**
     * Offset from the element's top-left to the pointer at press time, so the element does not
     * jump to put its corner under the pointer.
     */
    private float grabX;
    private float grabY;
    /** Positions of guide lines currently shown; NaN when hidden. */
    private float guideX = Float.NaN;
    /**
     * Set only by snapTo while dragging and cleared on each drag step and on release.
     */
    private float guideY = Float.NaN;

    public HudEditor() {
        super(class_2561.method_43473());
    }

    /** Keeps the game running behind the editor. */
    @Override
    public boolean method_25421() {
        return false;
    }

    /** Saves the layout when the editor closes. */
    @Override
    public void method_25432() {
        // Every element is written, so resets and resizes made here persist.
        Huds.save();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        /* darkening so the handles read clearly */
        graphics.method_71048();
        // The backdrop goes down first so the elements and outlines drawn afterwards sit on top of
        // it.
        Ui.rect(graphics, 0f, 0f, field_22789, field_22790, 0f, Theme.BACKDROP);
        // Called directly because Huds.render returns early while this screen is open.
        Huds.draw(graphics);

        for (HudElement element : Huds.all()) {
            // Disabled elements get no outline and, through pick(), cannot be grabbed.
            if (!element.on) {
                continue;
            }
            float x = element.left(field_22789);
            float y = element.top(field_22790);
            // An element is highlighted while it is held or while the pointer is over it.
            boolean active = element == held || contains(element, mouseX, mouseY);
            Ui.border(graphics, x - 1f, y - 1f, element.scaledWidth() + 2f, element.scaledHeight() + 2f,
                    1f, active ? Theme.EDIT_ACTIVE : Theme.EDIT_LINE);
            if (active) {
                // The label sits 11 pixels above the element's top edge.
                Ui.text(graphics, field_22793, element.label, x, y - 11f, Theme.TEXT);
            }
        }

        if (!Float.isNaN(guideX)) {
            Ui.rect(graphics, guideX, 0f, 1f, field_22790, 0f, Theme.GUIDE);
        }
        if (!Float.isNaN(guideY)) {
            Ui.rect(graphics, 0f, guideY, field_22789, 1f, 0f, Theme.GUIDE);
        }

        hint(graphics);
    }

    private void hint(class_332 graphics) {
        String text = "Drag to move    Scroll to resize    R to reset    Esc to finish";
        float pad = 9f;
        // The box is the text width plus 9 pixels of padding on each side.
        float boxWidth = field_22793.method_1727(text) + pad * 2f;
        // Centred horizontally, 26 pixels above the bottom of the screen.
        float x = (field_22789 - boxWidth) * 0.5f;
        float y = field_22790 - 26f;
        Ui.rect(graphics, x, y, boxWidth, 17f, 5f, Theme.PANEL);
        Ui.text(graphics, field_22793, text, x + pad, y + 5f, Theme.TEXT_DIM);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        HudElement target = pick(event.comp_4798(), event.comp_4799());
        if (target == null) {
            // A press on empty space is still reported as handled.
            return true;
        }
        held = target;
        // With the element's left edge at 100 and a press at 130, grabX becomes 30.
        grabX = (float) event.comp_4798() - target.left(field_22789);
        grabY = (float) event.comp_4799() - target.top(field_22790);
        return true;
    }

    @Override
    public boolean method_25403(class_11909 event, double dragX, double dragY) {
        if (held == null) {
            return false;
        }
        float x = (float) event.comp_4798() - grabX;
        float y = (float) event.comp_4799() - grabY;

        // The free space is the same range place() divides by, so a snapped value of free becomes
        // fraction 1.
        float freeX = field_22789 - held.scaledWidth();
        float freeY = field_22790 - held.scaledHeight();
        // Cleared on every drag step so only the snaps made by this step show.
        guideX = Float.NaN;
        guideY = Float.NaN;
        // The horizontal axis is snapped first and the vertical second, each setting only its own
        // guide.
        x = snapTo(x, freeX, true);
        y = snapTo(y, freeY, false);

        held.place(x, y, field_22789, field_22790);
        return true;
    }

    /**
     * Pulls a position to the nearest of the lines that matter: each edge, and
     * the middle.
     */
    private float snapTo(float value, float free, boolean horizontal) {
        // The middle of the free range is where the element's own centre meets the screen's; with
        // a screen 400 wide and an element 100 wide, free is 300 and centre 150, so x snaps there
        // for values between 146 and 154.
        float centre = free * 0.5f;
        // The near edge is tested first, then the middle, then the far edge; the first match wins.
        if (Math.abs(value) < SNAP) {
            guide(0f, horizontal);
            return 0f;
        }
        if (Math.abs(value - centre) < SNAP) {
            // The guide marks the screen's middle, not the element's top-left.
            guide(horizontal ? field_22789 * 0.5f : field_22790 * 0.5f, horizontal);
            return centre;
        }
        if (Math.abs(value - free) < SNAP) {
            // Drawn one pixel in from the far edge so the one-pixel line stays on screen.
            guide(horizontal ? field_22789 - 1f : field_22790 - 1f, horizontal);
            return free;
        }
        return value;
    }

    private void guide(float at, boolean horizontal) {
        if (horizontal) {
            guideX = at;
        } else {
            guideY = at;
        }
    }

    @Override
    public boolean method_25406(class_11909 event) {
        held = null;
        guideX = Float.NaN;
        guideY = Float.NaN;
        return true;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only the element under the pointer is resized; scrolling over empty space does nothing
        // but is still handled.
        HudElement target = pick(mouseX, mouseY);
        if (target == null) {
            return true;
        }
        /* keep the element anchored at its centre while it grows */
        float centreX = target.left(field_22789) + target.scaledWidth() * 0.5f;
        float centreY = target.top(field_22790) + target.scaledHeight() * 0.5f;
        // Each scroll step changes the scale by 0.1, kept between 0.5 and 3; at 3 further upward
        // scrolling has no effect.
        target.scale = class_3532.method_15363(target.scale + (float) scrollY * 0.1f, 0.5f, 3f);
        // Re-placing from the remembered centre keeps the element centred as it grows, though
        // place() clamping can shift it near an edge.
        target.place(centreX - target.scaledWidth() * 0.5f,
                centreY - target.scaledHeight() * 0.5f, field_22789, field_22790);
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // R restores position and scale of every element, enabled or not; other keys go to the
        // base screen.
        if (event.comp_4795() == GLFW.GLFW_KEY_R) {
            for (HudElement element : Huds.all()) {
                element.reset();
            }
            return true;
        }
        return super.method_25404(event);
    }

    /** Topmost element under the pointer; the last in the list draws on top. */
    private HudElement pick(double mouseX, double mouseY) {
        // The last match wins because later elements are drawn over earlier ones.
        HudElement found = null;
        for (HudElement element : Huds.all()) {
            if (element.on && contains(element, mouseX, mouseY)) {
                found = element;
            }
        }
        return found;
    }

    /** Whether the point lies in the element's on-screen rectangle. */
    private boolean contains(HudElement element, double mouseX, double mouseY) {
        float x = element.left(field_22789);
        float y = element.top(field_22790);
        // Bounds are inclusive at the top-left and exclusive at the bottom-right.
        return mouseX >= x && mouseX < x + element.scaledWidth()
                && mouseY >= y && mouseY < y + element.scaledHeight();
    }
}
