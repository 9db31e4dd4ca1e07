package net.minecraft;

/** Stand-in for Minecraft's OptionsScreen (class_429): holds the options; Done returns to the parent. */
public class class_429 extends class_437 {
    public final class_437 parent;
    public final class_315 options;

    public class_429(class_437 parent, class_315 options) {
        super(class_2561.method_43470("Options"));
        this.parent = parent;
        this.options = options;
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
