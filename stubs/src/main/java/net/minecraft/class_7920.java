package net.minecraft;

/** Stand-in for Minecraft's player model type (class_7920): arm shapes. */
public enum class_7920 {
    /** SLIM. */
    field_41122,
    /** WIDE. */
    field_41123
}
