package net.minecraft;

/** Stand-in for Minecraft's WorldTimeUpdateS2CPacket (class_2761). */
public record class_2761(long time) {
}
