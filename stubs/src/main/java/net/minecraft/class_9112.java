package net.minecraft;

/** Stand-in for Minecraft's cookie storage handed to a connection (class_9112); nothing is stored. */
public class class_9112 {
}
