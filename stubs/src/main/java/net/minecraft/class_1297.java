package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's Entity (class_1297): id, name, position and last position, rotation. */
public class class_1297 {
    private static int nextId;

    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    public class_1937 world;
    public class_2561 name = class_2561.method_43470("Entity");
    public double x, y, z;
    public double field_6038, field_5971, field_5989;
    private float yaw, pitch;
    public float field_5982, field_6004;
    public float width = 0.6f;
    protected float height = 1.8f;
    public boolean onGround = true;
    public double field_6017;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    /** getId. */
    public int method_5628() {
        return id;
    }

    /** getUuid. */
    public UUID method_5667() {
        return uuid;
    }

    /** getName. */
    public class_2561 method_5477() {
        return name;
    }

    /** getEntityWorld. */
    public class_1937 method_73183() {
        return world;
    }

    /** setPosition: the last position keeps where it stood. */
    public void method_5814(double nextX, double nextY, double nextZ) {
        // Unlike Minecraft's setPosition, which leaves the last position untouched, this stub
        // copies the old position into it first, so one call sets both.
        field_6038 = x;
        field_5971 = y;
        field_5989 = z;
        x = nextX;
        y = nextY;
        z = nextZ;
    }

    /** getX. */
    public double method_23317() {
        return x;
    }

    /** getY. */
    public double method_23318() {
        return y;
    }

    /** getZ. */
    public double method_23321() {
        return z;
    }

    /** getPos. */
    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    /** getHeight. */
    public float method_17682() {
        return height;
    }

    /** getBoundingBox. */
    public class_238 method_5829() {
        // Built fresh from position, width and height on each call, where Minecraft returns a
        // stored box it updates when the entity moves.
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    /** getBlockPos. */
    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** squaredDistanceTo(entity). */
    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceTo(entity). */
    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    /** getYaw. */
    public float method_36454() {
        return yaw;
    }

    /** getPitch. */
    public float method_36455() {
        return pitch;
    }

    /** setYaw. */
    public void method_36456(float next) {
        yaw = next;
    }

    /** setPitch. */
    public void method_36457(float next) {
        pitch = next;
    }

    /** changeLookDirection: the mouse turn, 0.15 degrees a count, pitch held within 90. */
    public void method_5872(double cursorDeltaX, double cursorDeltaY) {
        float dPitch = (float) cursorDeltaY * 0.15f;
        float dYaw = (float) cursorDeltaX * 0.15f;
        method_36457(class_3532.method_15363(pitch + dPitch, -90f, 90f));
        method_36456(yaw + dYaw);
        field_6004 = class_3532.method_15363(field_6004 + dPitch, -90f, 90f);
        field_5982 += dYaw;
    }

    /** getHorizontalFacing. */
    public class_2350 method_5735() {
        return class_2350.method_10150(yaw);
    }

    /** isOnGround. */
    public boolean method_24828() {
        return onGround;
    }
}
