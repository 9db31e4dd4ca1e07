package com.mojang.blaze3d.vertex;

/** Stand-in for blaze3d's VertexFormat: a named layout. */
public final class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Stand-in for the draw mode (VertexFormat.class_5596). */
    public enum class_5596 {
        /** LINES. */
        field_27377,
        /** TRIANGLES. */
        field_27379,
        /** QUADS. */
        field_27382
    }
}
