package net.minecraft;

import java.util.Arrays;

/** Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots and the selected one. */
public class class_1661 {
    private final class_1799[] stacks = new class_1799[36];
    public int selected;

    public class_1661() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    /** getStack. */
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    /** setStack. */
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }
}
