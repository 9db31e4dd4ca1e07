package net.minecraft;

/** Stand-in for Minecraft's Direction (class_2350). */
public enum class_2350 {
    /** DOWN. */
    field_11033("down"),
    /** UP. */
    field_11036("up"),
    /** NORTH. */
    field_11043("north"),
    /** SOUTH. */
    field_11035("south"),
    /** WEST. */
    field_11039("west"),
    /** EAST. */
    field_11034("east");

    private final String name;

    class_2350(String name) {
        this.name = name;
    }

    /** asString. */
    public String method_10151() {
        return name;
    }

    /** fromHorizontalDegrees: yaw 0 faces south, 90 west, 180 north, 270 east. */
    public static class_2350 method_10150(double yaw) {
        int quarter = (int) Math.floor(yaw / 90.0 + 0.5) & 3;
        return new class_2350[]{field_11035, field_11039, field_11043, field_11034}[quarter];
    }
}
