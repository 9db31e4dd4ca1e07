package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's InputUtil (class_3675): key state and key names. */
public final class class_3675 {
    private static final Map<Integer, String> NAMES = Map.ofEntries(
            Map.entry(32, "Space"), Map.entry(256, "Escape"), Map.entry(257, "Enter"), Map.entry(258, "Tab"),
            Map.entry(259, "Backspace"), Map.entry(260, "Insert"), Map.entry(261, "Delete"),
            Map.entry(262, "Right Arrow"), Map.entry(263, "Left Arrow"), Map.entry(264, "Down Arrow"),
            Map.entry(265, "Up Arrow"), Map.entry(340, "Left Shift"), Map.entry(341, "Left Control"),
            Map.entry(342, "Left Alt"), Map.entry(344, "Right Shift"), Map.entry(345, "Right Control"),
            Map.entry(346, "Right Alt"));

    private class_3675() {
    }

    /** isKeyPressed(window, code). */
    public static boolean method_15987(class_1041 window, int code) {
        // Reads the window's set of held codes instead of querying GLFW as the game does.
        return window.held.contains(code);
    }

    /** InputUtil.Type. */
    public enum class_307 {
        /** KEYSYM. */
        field_1668,
        /** SCANCODE. */
        field_1671,
        /** MOUSE. */
        field_1672;

        /** createFromCode. */
        public class_306 method_1447(int code) {
            return new class_306(code);
        }
    }

    /** InputUtil.Key: a key and its shown name. */
    public record class_306(int code) {

        /** getLocalizedText. */
        public class_2561 method_27445() {
            // Builds an English name from the code here (the table, F-keys from 290 to 314,
            // printable ASCII, else "Key " and the code), where the game looks up a translation.
            String name = NAMES.get(code);
            if (name == null && code >= 290 && code <= 314) {
                name = "F" + (code - 289);
            }
            if (name == null && code > 32 && code < 127) {
                name = Character.toString(code);
            }
            return class_2561.method_43470(name == null ? "Key " + code : name);
        }
    }
}
