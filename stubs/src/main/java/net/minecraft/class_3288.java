package net.minecraft;

/** Stand-in for Minecraft's ResourcePackProfile (class_3288): a pack's info and shown name. */
public class class_3288 {
    private final class_9224 info;
    private final class_2561 name;

    public class_3288(class_9224 info, class_2561 name) {
        this.info = info;
        this.name = name;
    }

    /** getInfo. */
    public class_9224 method_56933() {
        return info;
    }

    /** getDisplayName. */
    public class_2561 method_14457() {
        return name;
    }
}
