package net.minecraft;

import java.util.Optional;

/** Stand-in for Minecraft's EquippableComponent (class_10192): the slot and the model asset it brings. */
public record class_10192(class_1304 comp_3174, Optional<class_2960> comp_3176) {
}
