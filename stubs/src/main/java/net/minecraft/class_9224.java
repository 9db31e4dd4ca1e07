package net.minecraft;

/** Stand-in for Minecraft's ResourcePackInfo (class_9224): where a pack comes from. */
public record class_9224(String comp_2329, class_5352 comp_2331) {
}
