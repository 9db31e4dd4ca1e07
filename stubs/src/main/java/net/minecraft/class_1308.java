package net.minecraft;

/** Stand-in for Minecraft's MobEntity (class_1308): a creature. */
public class class_1308 extends class_1309 {
    public class_1308(class_1937 world) {
        super(world);
    }
}
