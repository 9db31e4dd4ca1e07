package net.minecraft;

/** Stand-in for Minecraft's player-like entity (class_11890), the base of players. */
public class class_11890 extends class_1309 {
    public class_11890(class_1937 world) {
        super(world);
    }
}
