/*
 * Only entities and the target block's outline are drawn here, while Minecraft's world renderer
 * also draws sky, terrain, particles and more.
 */
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/** Stand-in for Minecraft's WorldRenderer (class_761): the entities, and the outline of the targeted block. */
public class class_761 {
    private final class_310 client;
    /** What the entities submitted in the last frame. */
    public class_11659 queue = new class_11659();

    public class_761(class_310 client) {
        this.client = client;
    }

    /** render(allocator, tickCounter, renderBlockOutline, camera, positionMatrix, projectionMatrix, cullMatrix, fog, fogColor, renderSky). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void method_22710(class_9922 allocator, class_9779 tickCounter, boolean renderBlockOutline, class_4184 camera,
            Matrix4f positionMatrix, Matrix4f projectionMatrix, Matrix4f cullMatrix, GpuBufferSlice fog,
            Vector4f fogColor, boolean renderSky) {
        queue = new class_11659();
        float tick = tickCounter.method_60637(false);
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity == camera.method_19331() && !camera.method_19333()) {
                continue;
            }
            class_897 renderer = client.method_1561().method_3953(entity);
            // Every entity gets full brightness here, while Minecraft takes each one's light from
            // the world.
            renderer.render(renderer.method_62425(entity, tick), new class_4587(), queue, 15728880);
        }
        class_4597.class_4598 buffers = client.method_22940().method_23000();
        if (renderBlockOutline && client.field_1765 instanceof class_3965 hit
                && hit.method_17783() == class_239.class_240.field_1332) {
            method_62210(buffers, new class_4587(), false, new class_11658());
        }
        buffers.method_22993();
    }

    /** renderTargetBlockOutline: the vanilla outline around the targeted block. */
    public void method_62210(class_4597.class_4598 buffers, class_4587 matrices, boolean translucent, class_11658 state) {
        class_2338 pos = ((class_3965) client.field_1765).method_17777();
        class_243 cam = client.field_1773.method_19418().method_19326();
        class_9974.method_62296(matrices, buffers.method_73477(class_12249.method_76015()), class_259.method_1077(),
                pos.method_10263() - cam.field_1352, pos.method_10264() - cam.field_1351, pos.method_10260() - cam.field_1350,
                0x66000000, 1f);
    }
}
