package net.minecraft;

/** Stand-in for Minecraft's KeyBinding (class_304): a named action and whether it is down. */
public class class_304 {
    public final String name;
    public final int code;
    private boolean pressed;

    public class_304(String name, int code) {
        this.name = name;
        this.code = code;
    }

    /** isPressed. */
    public boolean method_1434() {
        return pressed;
    }

    /** setPressed. */
    public void method_23481(boolean down) {
        pressed = down;
    }
}
