package net.minecraft;

/** Stand-in for Minecraft's Framebuffer (class_276): its size. */
public class class_276 {
    public final int width;
    public final int height;

    public class_276(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
