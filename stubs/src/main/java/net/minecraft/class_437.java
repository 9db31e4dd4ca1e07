package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's Screen (class_437): set up with the client, the GUI size and the font;
 * Escape closes it when it allows that; a click presses the button under the pointer.
 */
public abstract class class_437 {
    protected final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    /** The buttons added with addDrawableChild. */
    public final List<Object> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        field_22785 = title;
    }

    /** init(client, width, height). */
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    /** init(). */
    protected void method_25426() {
    }

    /** addDrawableChild. */
    protected <T> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /** render: the buttons; the frame draws the background before it, as the game does. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (Object child : children) {
            if (child instanceof class_4185 button) {
                button.method_25394(context, mouseX, mouseY, delta);
            }
        }
    }

    /** renderBackground: the vanilla menu background texture. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25290(class_10799.field_56883, class_2960.method_60656("textures/gui/menu_background.png"),
                0, 0, 0f, 0f, field_22789, field_22790, 32, 32);
    }

    /** getTitle. */
    public class_2561 method_25440() {
        return field_22785;
    }

    /** shouldPause. */
    public boolean method_25421() {
        return true;
    }

    /** shouldCloseOnEsc. */
    public boolean method_25422() {
        return true;
    }

    /** close: back to no screen. */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** removed: the screen is being replaced. */
    public void method_25432() {
    }

    /** tick. */
    public void method_25393() {
    }

    /** keyPressed: Escape closes the screen when it allows that. */
    public boolean method_25404(class_11908 input) {
        // Only Escape is handled here; the game's screen also moves focus with Tab and arrows.
        if (input.comp_4795() == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    /** charTyped. */
    public boolean method_25400(class_11905 input) {
        return false;
    }

    /** mouseClicked: presses the button under the pointer. */
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Only buttons take clicks here, with no focus or drag tracking, unlike the game.
        for (Object child : List.copyOf(children)) {
            if (child instanceof class_4185 button && button.holds(click.comp_4798(), click.comp_4799())) {
                button.method_25306();
                return true;
            }
        }
        return false;
    }

    /** mouseDragged. */
    public boolean method_25403(class_11909 click, double dragX, double dragY) {
        return false;
    }

    /** mouseReleased. */
    public boolean method_25406(class_11909 click) {
        return false;
    }

    /** mouseScrolled. */
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        return false;
    }
}
