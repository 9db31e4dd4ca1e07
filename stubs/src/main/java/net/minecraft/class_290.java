package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

/** Stand-in for Minecraft's VertexFormats (class_290). */
public final class class_290 {
    /** POSITION_TEXTURE_COLOR. */
    public static final VertexFormat field_1575 = new VertexFormat("position_texture_color");

    private class_290() {
    }
}
