package net.minecraft;

import org.joml.Quaternionf;

/** Stand-in for Minecraft's Camera (class_4184): placed at the focused entity's eyes with its rotation. */
public class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);
    private float yaw;
    private float pitch;
    private boolean thirdPerson;
    private class_1297 focused;

    /** update(area, focusedEntity, thirdPerson, inverseView, tickDelta). */
    public void method_19321(class_1937 area, class_1297 focus, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.focused = focus;
        this.thirdPerson = thirdPerson;
        yaw = focus.method_36454() + (inverseView ? 180f : 0f);
        pitch = inverseView ? -focus.method_36455() : focus.method_36455();
        // A fixed 1.62 above the feet, with no tickDelta smoothing or third-person pull-back; the
        // game uses the entity's eye height and interpolated position.
        pos = new class_243(focus.method_23317(), focus.method_23318() + 1.62, focus.method_23321());
    }

    /** getPos. */
    public class_243 method_19326() {
        return pos;
    }

    /** getYaw. */
    public float method_19330() {
        return yaw;
    }

    /** getPitch. */
    public float method_19329() {
        return pitch;
    }

    /** getRotation. */
    public Quaternionf method_23767() {
        return new Quaternionf().rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0f);
    }

    /** isThirdPerson. */
    public boolean method_19333() {
        return thirdPerson;
    }

    /** getFocusedEntity. */
    public class_1297 method_19331() {
        return focused;
    }
}
