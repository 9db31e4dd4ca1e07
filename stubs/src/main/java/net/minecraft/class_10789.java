package net.minecraft;

/** Stand-in for Minecraft's UniformType (class_10789). */
public enum class_10789 {
    /** UNIFORM_BUFFER. */
    field_60031,
    /** TEXEL_BUFFER. */
    field_60032
}
