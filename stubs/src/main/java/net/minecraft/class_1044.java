package net.minecraft;

/** Stand-in for Minecraft's AbstractTexture (class_1044). */
public abstract class class_1044 implements AutoCloseable {
    @Override
    public void close() {
    }
}
