/*
 * Keeps whatever the builder holds, without checks: build() accepts a builder with no location,
 * shaders or vertex format, where blaze3d's build throws when one is missing, and blend, depth
 * test and cull are stored but no getter returns them.
 */
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_10789;
import net.minecraft.class_2960;

/** Stand-in for blaze3d's RenderPipeline: holds what the builder was given; nothing compiles shaders. */
public final class RenderPipeline {
    private final class_2960 location;
    private final class_2960 vertexShader;
    private final class_2960 fragmentShader;
    private final Map<String, class_10789> uniforms;
    private final BlendFunction blend;
    private final DepthTestFunction depthTest;
    private final boolean cull;
    private final VertexFormat format;
    private final VertexFormat.class_5596 mode;

    private RenderPipeline(Builder builder) {
        location = builder.location;
        vertexShader = builder.vertexShader;
        fragmentShader = builder.fragmentShader;
        uniforms = builder.uniforms;
        blend = builder.blend;
        depthTest = builder.depthTest;
        cull = builder.cull;
        format = builder.format;
        mode = builder.mode;
    }

    public static Builder builder() {
        return new Builder();
    }

    public class_2960 getLocation() {
        return location;
    }

    public class_2960 getVertexShader() {
        return vertexShader;
    }

    public class_2960 getFragmentShader() {
        return fragmentShader;
    }

    public Map<String, class_10789> getUniforms() {
        return uniforms;
    }

    public VertexFormat getVertexFormat() {
        return format;
    }

    public VertexFormat.class_5596 getVertexFormatMode() {
        return mode;
    }

    /** Collects a pipeline's settings. */
    public static final class Builder {
        private class_2960 location;
        private class_2960 vertexShader;
        private class_2960 fragmentShader;
        private final Map<String, class_10789> uniforms = new LinkedHashMap<>();
        private BlendFunction blend;
        private DepthTestFunction depthTest = DepthTestFunction.LEQUAL_DEPTH_TEST;
        private boolean cull = true;
        private VertexFormat format;
        private VertexFormat.class_5596 mode;

        public Builder withLocation(class_2960 value) {
            location = value;
            return this;
        }

        public Builder withVertexShader(class_2960 value) {
            vertexShader = value;
            return this;
        }

        public Builder withFragmentShader(class_2960 value) {
            fragmentShader = value;
            return this;
        }

        public Builder withUniform(String name, class_10789 type) {
            uniforms.put(name, type);
            return this;
        }

        public Builder withBlend(BlendFunction value) {
            blend = value;
            return this;
        }

        public Builder withDepthTestFunction(DepthTestFunction value) {
            depthTest = value;
            return this;
        }

        public Builder withCull(boolean value) {
            cull = value;
            return this;
        }

        public Builder withVertexFormat(VertexFormat value, VertexFormat.class_5596 drawMode) {
            format = value;
            mode = drawMode;
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(this);
        }
    }
}
