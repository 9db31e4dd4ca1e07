package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's ItemStack (class_1799): an item, a count, damage and components. */
public class class_1799 {
    /** EMPTY. */
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private final int count;
    public int damage;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty. */
    public boolean method_7960() {
        return count <= 0 || item == class_1802.field_8162;
    }

    /** isOf. */
    public boolean method_31574(class_1792 other) {
        return item == other;
    }

    /** getCount. */
    public int method_7947() {
        return count;
    }

    /** getName. */
    public class_2561 method_7964() {
        return class_2561.method_43470(item.name);
    }

    /** isDamageable. */
    public boolean method_7963() {
        return item.maxDamage > 0;
    }

    /** getMaxDamage. */
    public int method_7936() {
        return item.maxDamage;
    }

    /** getDamage. */
    public int method_7919() {
        // Returns the raw field, unclamped; Minecraft reads the damage component and clamps it to
        // zero through the maximum.
        return damage;
    }

    /** get(component). */
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) {
        return (T) components.get(type);
    }

    /** set(component, value). */
    public <T> void method_57379(class_9331<T> type, T value) {
        components.put(type, value);
    }
}
