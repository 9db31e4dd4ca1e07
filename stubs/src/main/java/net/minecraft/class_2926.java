package net.minecraft;

/** Stand-in for Minecraft's ServerMetadata (class_2926). */
public final class class_2926 {
    private class_2926() {
    }

    /** The population a server reports: max and online. */
    public record class_9108(int comp_1279, int comp_1280) {
    }
}
