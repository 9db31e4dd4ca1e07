package net.minecraft;

/** Stand-in for Minecraft's StatusEffect (class_1291). */
public class class_1291 {
}
