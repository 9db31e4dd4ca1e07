package net.minecraft;

/** Stand-in for Minecraft's PlayerEntity (class_1657): hunger, inventory and the attack charge. */
public class class_1657 extends class_11890 {
    private final class_1702 hunger = new class_1702();
    private final class_1661 inventory = new class_1661();
    public float attackCharge = 1f;

    public class_1657(class_1937 world, String playerName) {
        super(world);
        name = class_2561.method_43470(playerName);
    }

    /** getHungerManager. */
    public class_1702 method_7344() {
        return hunger;
    }

    /** getInventory. */
    public class_1661 method_31548() {
        return inventory;
    }

    /** getAttackCooldownProgress(baseTime). */
    public float method_7261(float baseTime) {
        return attackCharge;
    }

    /** The main hand holds the inventory's selected stack. */
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.method_5438(inventory.selected) : super.method_6118(slot);
    }
}
