package net.minecraft;

import java.util.Optional;

/** Stand-in for Minecraft's RegistryEntry (class_6880): a value and, when registered, its key. */
public interface class_6880<T> {
    /** getKey. */
    Optional<class_5321<T>> method_40230();

    /** A registered entry (RegistryEntry.Reference). */
    record class_6883<T>(class_5321<T> key, T value) implements class_6880<T> {
        @Override
        public Optional<class_5321<T>> method_40230() {
            // A null key gives empty; the game's references always have one.
            return Optional.ofNullable(key);
        }
    }
}
