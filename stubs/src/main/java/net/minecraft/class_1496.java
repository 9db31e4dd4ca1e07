package net.minecraft;

/** Stand-in for Minecraft's AbstractHorseEntity (class_1496). */
public class class_1496 extends class_1308 {
    public class_1496(class_1937 world) {
        super(world);
        width = 1.4f;
        height = 1.6f;
    }
}
