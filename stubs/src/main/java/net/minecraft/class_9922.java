package net.minecraft;

/** Stand-in for Minecraft's ObjectAllocator (class_9922). */
public class class_9922 {
}
