package net.minecraft;

/** Stand-in for Minecraft's PlayerEntityRenderState (class_10055): the skin and whether the cape shows. */
public class class_10055 extends class_10034 {
    public class_8685 field_53520;
    public boolean field_53532;
}
