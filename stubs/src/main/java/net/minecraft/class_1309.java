package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Minecraft's LivingEntity (class_1309): health, armour, worn items, effects, hurt time. */
public class class_1309 extends class_1297 {
    public float health = 20f;
    public float maxHealth = 20f;
    public float absorption;
    public int armor;
    public int field_6235;
    public boolean gliding;
    public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public final List<class_1293> effects = new ArrayList<>();
    public final Map<class_6880<class_1320>, Double> attributes = new HashMap<>();

    public class_1309(class_1937 world) {
        super(world);
    }

    /** getHealth. */
    public float method_6032() {
        return health;
    }

    /** getMaxHealth. */
    public float method_6063() {
        // A plain field here; Minecraft reads max health from the max-health attribute.
        return maxHealth;
    }

    /** getAbsorptionAmount. */
    public float method_6067() {
        return absorption;
    }

    /** getArmor. */
    public int method_6096() {
        return armor;
    }

    /** isGliding. */
    public boolean method_6128() {
        return gliding;
    }

    /** getEquippedStack. */
    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    /** getMainHandStack. */
    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    /** getAttributeValue. */
    public double method_45325(class_6880<class_1320> attribute) {
        // Unset attributes give their default; Minecraft reads the entity's attribute container.
        return attributes.getOrDefault(attribute, ((class_6880.class_6883<class_1320>) attribute).value().fallback);
    }

    /** getStatusEffects. */
    public List<class_1293> method_6026() {
        return effects;
    }
}
