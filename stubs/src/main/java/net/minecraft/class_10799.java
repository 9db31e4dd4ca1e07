/*
 * Only the GUI textured pipeline exists here; Minecraft's RenderPipelines defines many more.
 */
package net.minecraft;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;

/** Stand-in for Minecraft's RenderPipelines (class_10799). */
public final class class_10799 {
    /** GUI_TEXTURED. */
    public static final RenderPipeline field_56883 = RenderPipeline.builder()
            .withLocation(class_2960.method_60656("pipeline/gui_textured"))
            .withVertexShader(class_2960.method_60656("core/position_tex_color"))
            .withFragmentShader(class_2960.method_60656("core/position_tex_color"))
            .withBlend(BlendFunction.TRANSLUCENT)
            .withVertexFormat(class_290.field_1575, VertexFormat.class_5596.field_27382)
            .build();

    private class_10799() {
    }
}
