package net.minecraft;

/** Stand-in for Minecraft's DataComponentTypes (class_9334): the components the mod reads. */
public final class class_9334 {
    /** CONTAINER. */
    public static final class_9331<class_9288> field_49622 = new class_9331<>("container");
    /** EQUIPPABLE. */
    public static final class_9331<class_10192> field_54196 = new class_9331<>("equippable");

    private class_9334() {
    }
}
