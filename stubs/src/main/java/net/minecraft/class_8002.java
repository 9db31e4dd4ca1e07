package net.minecraft;

/** Stand-in for Minecraft's TooltipBackgroundRenderer (class_8002): draws the tooltip background sprite. */
public final class class_8002 {
    private class_8002() {
    }

    /** render(context, x, y, width, height, texture). */
    public static void method_47946(class_332 context, int x, int y, int width, int height, class_2960 texture) {
        class_2960 sprite = texture != null ? texture : class_2960.method_60656("tooltip/background");
        // The game also draws the frame sprite.
        context.method_52706(class_10799.field_56883, sprite, x - 9, y - 9, width + 18, height + 18);
    }
}
