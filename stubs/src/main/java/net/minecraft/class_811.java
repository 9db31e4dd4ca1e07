package net.minecraft;

/** Stand-in for Minecraft's ItemDisplayContext (class_811). */
public enum class_811 {
    /** NONE. */
    field_4315,
    /** THIRD_PERSON_RIGHT_HAND. */
    field_4320,
    /** FIRST_PERSON_RIGHT_HAND. */
    field_4322
}
