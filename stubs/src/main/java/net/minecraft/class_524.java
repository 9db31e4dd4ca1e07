package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft's EditWorldScreen (class_524): holds the session; Done or Cancel answers the callback. */
public class class_524 extends class_437 {
    public final class_32.class_5143 session;
    public final Consumer<Boolean> callback;

    private class_524(class_32.class_5143 session, Consumer<Boolean> callback) {
        super(class_2561.method_43470("Edit World"));
        this.session = session;
        this.callback = callback;
    }

    /** create(client, session, callback). */
    public static class_524 method_54599(class_310 client, class_32.class_5143 session, Consumer<Boolean> callback) {
        return new class_524(session, callback);
    }
}
