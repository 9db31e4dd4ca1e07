package net.minecraft;

/** Stand-in for Minecraft's SimpleOption (class_7172): one option value. */
public class class_7172<T> {
    public final String key;
    private T field_37868;

    public class_7172(String key, T initial) {
        this.key = key;
        this.field_37868 = initial;
    }

    /** getValue. */
    public T method_41753() {
        return field_37868;
    }

    /** setValue. */
    public void method_41748(T value) {
        // No validation or change callback, unlike the game.
        field_37868 = value;
    }
}
