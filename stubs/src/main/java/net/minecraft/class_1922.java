package net.minecraft;

/** Stand-in for Minecraft's BlockView (class_1922): what a block's shape is asked of. */
public interface class_1922 {
}
