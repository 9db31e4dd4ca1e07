package net.minecraft;

/** Stand-in for Minecraft's EntityRenderState (class_10017): what a frame draws of an entity. */
public class class_10017 {
    /** The name tag; null draws none. */
    public class_2561 field_53337;
    public float field_53329 = 0.6f;
    public float field_53330 = 1.8f;
    public int field_61821;
}
