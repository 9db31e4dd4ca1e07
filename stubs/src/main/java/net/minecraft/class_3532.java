package net.minecraft;

/** Stand-in for Minecraft's MathHelper (class_3532): the few helpers the mod calls. */
public final class class_3532 {
    private class_3532() {
    }

    /** floor(float). */
    public static int method_15375(float value) {
        return (int) Math.floor(value);
    }

    /** floor(double). */
    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    /** ceil(float). */
    public static int method_15386(float value) {
        return (int) Math.ceil(value);
    }

    /** clamp(float, float, float). */
    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** sin(float). */
    public static float method_15374(float value) {
        // Exact here, unlike the game's sine lookup table.
        return (float) Math.sin(value);
    }

    /** lerp(delta, start, end). */
    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** cos(float). */
    public static float method_15362(float value) {
        return (float) Math.cos(value);
    }
}
