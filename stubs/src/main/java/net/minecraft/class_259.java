package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's VoxelShapes (class_259). */
public final class class_259 {
    private static final class_265 FULL = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));

    private class_259() {
    }

    /** fullCube. */
    public static class_265 method_1077() {
        return FULL;
    }
}
