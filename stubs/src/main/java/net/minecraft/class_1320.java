package net.minecraft;

/** Stand-in for Minecraft's EntityAttribute (class_1320): an attribute and its default value. */
public class class_1320 {
    public final double fallback;

    public class_1320(double fallback) {
        this.fallback = fallback;
    }
}
