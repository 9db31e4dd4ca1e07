package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's VoxelShape (class_265): a union of boxes. */
public class class_265 {
    private final List<class_238> boxes;

    public class_265(List<class_238> boxes) {
        this.boxes = boxes;
    }

    /** getBoundingBoxes. */
    public List<class_238> method_1090() {
        return boxes;
    }
}
