/*
 * Builds both pipelines when the class loads, from one shared vertex shader; they differ only in
 * location name and fragment shader. RoundRect instances carry one of them, and that choice
 * decides how their quads are shaded.
 */
package dev.justice.ui.render;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.justice.Justice;

import net.minecraft.class_10789;
import net.minecraft.class_290;
import net.minecraft.class_2960;

/**
 * The rounded-rect pipelines used by {@link RoundRect}.
 */
public final class UiPipelines {
    /** Filled rounded rect. */
    public static final RenderPipeline SOLID = of("solid", "justice_round");
    /** Coloured halo around the rect. */
    public static final RenderPipeline GLOW = of("glow", "justice_glow");

    private UiPipelines() {
    }

    /**
     * Every pipeline blends translucently, skips depth testing and culling, and binds the
     * Projection and DynamicTransforms uniforms. The name sets the location under pipeline/ and
     * the fragment sets the shader under core/.
     */
    private static RenderPipeline of(String name, String fragment) {
        return RenderPipeline.builder()
                .withLocation(id("pipeline/" + name))
                .withVertexShader(id("core/justice_round"))
                .withFragmentShader(id("core/" + fragment))
                .withUniform("Projection", class_10789.field_60031)
                .withUniform("DynamicTransforms", class_10789.field_60031)
                .withBlend(BlendFunction.TRANSLUCENT)
                .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
                .withCull(false)
                .withVertexFormat(class_290.field_1575, VertexFormat.class_5596.field_27382)
                .build();
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655(Justice.ID, path);
    }
}
