package net.minecraft;

/** Stand-in for Minecraft's Item (class_1792): a name and its durability. */
public class class_1792 {
    public final String name;
    public final int maxDamage;

    public class_1792(String name, int maxDamage) {
        this.name = name;
        this.maxDamage = maxDamage;
    }
}
