package net.minecraft;

/** Stand-in for Minecraft's WorldRenderState (class_11658). */
public class class_11658 {
}
