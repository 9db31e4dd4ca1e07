package net.minecraft;

/** Stand-in for Minecraft's ShieldEntityModel (class_600). */
public class class_600 extends class_3879<class_3902> {
}
