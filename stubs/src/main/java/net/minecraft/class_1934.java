package net.minecraft;

/** Stand-in for Minecraft's GameMode (class_1934). */
public enum class_1934 {
    /** SURVIVAL. */
    field_9215("survival", "Survival Mode"),
    /** CREATIVE. */
    field_9220("creative", "Creative Mode"),
    /** ADVENTURE. */
    field_9216("adventure", "Adventure Mode"),
    /** SPECTATOR. */
    field_9219("spectator", "Spectator Mode");

    private final String id;
    private final String shown;

    class_1934(String id, String shown) {
        this.id = id;
        this.shown = shown;
    }

    /** The mode with this id, survival when none matches. */
    public static class_1934 byName(String id) {
        for (class_1934 mode : values()) {
            if (mode.id.equals(id)) {
                return mode;
            }
        }
        return field_9215;
    }

    /** getTranslatableName. */
    public class_2561 method_32763() {
        return class_2561.method_43470(shown);
    }
}
