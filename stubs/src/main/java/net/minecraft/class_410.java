package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft's ConfirmScreen (class_410): a title, a message, and a yes/no callback. */
public class class_410 extends class_437 {
    public final Consumer<Boolean> callback;
    public final class_2561 message;

    public class_410(Consumer<Boolean> callback, class_2561 title, class_2561 message) {
        super(title);
        this.callback = callback;
        this.message = message;
    }
}
