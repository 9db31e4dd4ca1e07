package net.minecraft;

/** Stand-in for Minecraft's ComponentMap (class_9323). */
public class class_9323 {
    /** EMPTY. */
    public static final class_9323 field_49584 = new class_9323();
}
