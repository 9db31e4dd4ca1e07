package net.minecraft;

/** Stand-in for Minecraft's Block (class_2248): a named block. */
public class class_2248 {
    private final String name;
    private final class_2680 state = new class_2680(this);
    /** The outline shape, a full cube unless set. */
    public class_265 shape = class_259.method_1077();

    public class_2248(String name) {
        this.name = name;
    }

    /** getName. */
    public class_2561 method_9518() {
        return class_2561.method_43470(name);
    }

    /** getDefaultState. */
    public class_2680 method_9564() {
        return state;
    }
}
