package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector4f;

/** Stand-in for Minecraft's GameRenderer (class_757): the camera, the field of view, the hurt tilt, the world and the hand. */
public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    public final class_759 hand = new class_759();
    /** The field of view of the last frame. */
    public float fov;
    /** The view transform of the last frame, after the hurt tilt. */
    public class_4587 view = new class_4587();
    /** What the first-person hand submitted in the last frame. */
    public class_11659 handQueue = new class_11659();

    public class_757(class_310 client) {
        this.client = client;
    }

    /** getCamera. */
    public class_4184 method_19418() {
        return camera;
    }

    /** renderWorld(tickCounter). */
    public void method_3188(class_9779 tickCounter) {
        float tick = tickCounter.method_60637(true);
        class_5498 perspective = client.field_1690.method_31044();
        camera.method_19321(client.field_1687, client.field_1724, !perspective.method_31034(),
                perspective == class_5498.field_26666, tick);
        fov = method_3196(camera, tick, true);
        view = new class_4587();
        method_3198(view, tick);
        client.field_1769.method_22710(new class_9922(), tickCounter, true, camera, new Matrix4f(),
                new Matrix4f().perspective((float) Math.toRadians(fov), 16f / 9f, 0.05f, 512f), new Matrix4f(),
                new GpuBufferSlice(0, 0), new Vector4f(), true);
        handQueue = new class_11659();
        if (perspective.method_31034()) {
            hand.method_22976(tick, new class_4587(), handQueue, client.field_1724, 15728880);
        }
    }

    /** getFov(camera, tickDelta, changingFov): the options' field of view, or 70 when the setting is not asked for. */
    public float method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
        // Leaves out the game's speed and underwater scaling.
        return changingFov ? client.field_1690.method_41808().method_41753() : 70f;
    }

    /** tiltViewWhenHurt(matrices, tickDelta): rolls the view while the player was just hurt. */
    public void method_3198(class_4587 matrices, float tickDelta) {
        class_746 player = client.field_1724;
        if (player != null && player.field_6235 > 0) {
            // Linear: hurt time 5 rolls 7 degrees; the game eases by sine and tickDelta.
            float hurt = player.field_6235 / 10f;
            matrices.method_22907(new Quaternionf().rotateZ((float) Math.toRadians(hurt * 14f)));
        }
    }
}
