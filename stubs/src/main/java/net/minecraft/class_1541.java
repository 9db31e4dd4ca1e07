package net.minecraft;

/** Stand-in for Minecraft's TntEntity (class_1541): primed TNT and its fuse in ticks. */
public class class_1541 extends class_1297 {
    public int fuse = 80;

    public class_1541(class_1937 world) {
        super(world);
        width = 0.98f;
        height = 0.98f;
    }

    /** getFuse. */
    public int method_6969() {
        return fuse;
    }
}
