package net.minecraft;

/** Stand-in for Minecraft's OverlayTexture (class_4608). */
public final class class_4608 {
    /** DEFAULT_UV. */
    public static final int field_21444 = 655360;

    private class_4608() {
    }
}
