package net.minecraft;

/** Stand-in for Minecraft's HungerManager (class_1702). */
public class class_1702 {
    public int food = 20;
    public float saturation = 5f;

    /** getFoodLevel. */
    public int method_7586() {
        return food;
    }

    /** getSaturationLevel. */
    public float method_7589() {
        return saturation;
    }
}
