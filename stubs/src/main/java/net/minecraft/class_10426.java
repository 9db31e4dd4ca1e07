package net.minecraft;

/** Stand-in for Minecraft's ArmedEntityRenderState (class_10426): what the main hand holds. */
public class class_10426 extends class_10042 {
    public class_1799 mainHand = class_1799.field_8037;
}
