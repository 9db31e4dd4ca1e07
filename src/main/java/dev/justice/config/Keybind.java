package dev.justice.config;

import java.util.Locale;

import net.minecraft.class_310;
import net.minecraft.class_3675;

/**
 * A key as stored on disk: one number, GLFW's own.
 */
public final class Keybind {
    /**
     * The same value GLFW uses for an unknown key, so a saved -1 reads back as unbound.
     */
    public static final int UNBOUND = -1;

    private final int key;

    public Keybind(int key) {
        this.key = key;
    }

    public int key() {
        return key;
    }

    public boolean bound() {
        return key != UNBOUND;
    }

    /** True only while the key is physically down. */
    public boolean held() {
        // An unbound key is never reported as held, even when key state is queried for -1.
        if (!bound()) {
            return false;
        }
        class_310 client = class_310.method_1551();
        // Without a window there is nothing to poll, so the key counts as up.
        return client.method_22683() != null && class_3675.method_15987(client.method_22683(), key);
    }

    /**
     * An unbound binding never matches, even when pressed is also -1.
     */
    public boolean matches(int pressed) {
        return bound() && key == pressed;
    }

    /** What the keybind button shows, upper-cased. */
    public String label() {
        if (!bound()) {
            return "None";
        }
        // Uses the keyboard-key name for the code and upper-cases it with the root locale, so the
        // label does not change with the system language.
        return class_3675.class_307.field_1668
                .method_1447(key)
                .method_27445()
                .getString()
                .toUpperCase(Locale.ROOT);
    }
}
