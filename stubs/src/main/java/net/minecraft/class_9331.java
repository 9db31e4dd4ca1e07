package net.minecraft;

/** Stand-in for Minecraft's ComponentType (class_9331): a key for an item's component. */
public final class class_9331<T> {
    private final String name;

    public class_9331(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
