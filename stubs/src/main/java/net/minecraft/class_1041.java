package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Minecraft's Window (class_1041): the GUI size and the keys held down. */
public class class_1041 {
    /** The GLFW codes of the keys that are down. */
    public final Set<Integer> held = new HashSet<>();
    public int scaledWidth = 640;
    public int scaledHeight = 360;

    /** getScaledWidth. */
    public int method_4486() {
        return scaledWidth;
    }

    /** getScaledHeight. */
    public int method_4502() {
        return scaledHeight;
    }
}
