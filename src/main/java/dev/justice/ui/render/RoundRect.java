/*
 * Records one filled shape as render state: the constructor stores geometry, colour, pose and an
 * optional scissor and precomputes clipped bounds, and method_70917 later writes the vertices as
 * one plain quad or as four quadrant quads meeting at the centre. The getters return the pipeline,
 * scissor and bounds for those vertices.
 */
package dev.justice.ui.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.class_11231;
import net.minecraft.class_11244;
import net.minecraft.class_3532;
import net.minecraft.class_4588;
import net.minecraft.class_8030;

import org.joml.Matrix3x2f;

/**
 * A rounded rect recorded as GUI render state. The quad is split into four quadrants whose UVs
 * tell the fragment shader how far each corner is inset, so the shader can cut the corners round.
 */
public final class RoundRect implements class_11244 {
    /** Radius below which the rect is drawn as a plain square quad. */
    private static final float HARD = 0.5f;

    private final RenderPipeline pipeline;
    private final Matrix3x2f pose;
    private final float x, y, width, height, radius;
    private final int color;
    private final class_8030 scissor;
    private final class_8030 bounds;

    public RoundRect(RenderPipeline pipeline, Matrix3x2f pose, float x, float y, float width,
            float height, float radius, int color, class_8030 scissor) {
        this.pipeline = pipeline;
        this.pose = pose;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.color = color;
        this.scissor = scissor;

        // Bounds snapped outward to whole pixels, transformed by the pose and clipped to the scissor.
        class_8030 box = new class_8030(class_3532.method_15375(x), class_3532.method_15375(y),
                class_3532.method_15386(width) + 1, class_3532.method_15386(height) + 1);
        box = box.method_71523(pose);
        // With no scissor the bounds stay unclipped.
        bounds = scissor != null ? scissor.method_49701(box) : box;
    }

    @Override
    public void method_70917(class_4588 vc) {
        // Radii under HARD, zero and negative ones included, skip the corner math.
        if (radius < HARD) {
            square(vc);
            return;
        }

        float hw = width * 0.5f;
        float hh = height * 0.5f;
        // r is capped at half the shorter side and floored at 0.01, so the divisions below never
        // divide by zero. For width 40, height 20 and radius 15: hw is 20, hh is 10 and r is 10,
        // so iu is 1 and iv is 0.
        float r = Math.max(Math.min(radius, Math.min(hw, hh)), 0.01f);
        float cx = x + hw;
        float cy = y + hh;
        float iu = (hw - r) / r;
        float iv = (hh - r) / r;

        // All four quadrants share iu and iv and differ only in the mirrored outer corner, so
        // together they cover the whole rect.
        quadrant(vc, cx, cy, cx + hw, cy + hh, iu, iv);
        quadrant(vc, cx, cy, cx - hw, cy + hh, iu, iv);
        quadrant(vc, cx, cy, cx + hw, cy - hh, iu, iv);
        quadrant(vc, cx, cy, cx - hw, cy - hh, iu, iv);
    }

    private void square(class_4588 vc) {
        // Every vertex gets UV -1, -1, so the UV does not vary across this quad.
        vc.method_70815(pose, x, y).method_22913(-1f, -1f).method_39415(color);
        vc.method_70815(pose, x, y + height).method_22913(-1f, -1f).method_39415(color);
        vc.method_70815(pose, x + width, y + height).method_22913(-1f, -1f).method_39415(color);
        vc.method_70815(pose, x + width, y).method_22913(-1f, -1f).method_39415(color);
    }

    private void quadrant(class_4588 vc, float cx, float cy, float ex, float ey, float iu, float iv) {
        // UVs run from -iu, -iv at the centre to 1 at the outer edges, so 1 falls on the rect's
        // edge in every mirror direction.
        vc.method_70815(pose, cx, cy).method_22913(-iu, -iv).method_39415(color);
        vc.method_70815(pose, ex, cy).method_22913(1f, -iv).method_39415(color);
        vc.method_70815(pose, ex, ey).method_22913(1f, 1f).method_39415(color);
        vc.method_70815(pose, cx, ey).method_22913(-iu, 1f).method_39415(color);
    }

    @Override
    public RenderPipeline comp_4055() {
        return pipeline;
    }

    @Override
    public class_11231 comp_4056() {
        return class_11231.method_70899();
    }

    @Override
    public class_8030 comp_4069() {
        return scissor;
    }

    @Override
    public class_8030 comp_4274() {
        return bounds;
    }
}
