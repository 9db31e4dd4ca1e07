package net.minecraft;

/** Stand-in for Minecraft's RegistryKey (class_5321): a registry and an id within it. */
public final class class_5321<T> {
    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    /** of(registry, value). */
    public static <T> class_5321<T> method_29179(class_2960 registry, class_2960 value) {
        // Not interned, unlike the game's keys.
        return new class_5321<>(registry, value);
    }

    /** getValue. */
    public class_2960 method_29177() {
        return value;
    }
}
