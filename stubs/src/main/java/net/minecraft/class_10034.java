package net.minecraft;

/** Stand-in for Minecraft's BipedEntityRenderState (class_10034): the worn chest item. */
public class class_10034 extends class_10426 {
    public class_1799 field_53418 = class_1799.field_8037;
}
