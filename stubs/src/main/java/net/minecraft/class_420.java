package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft's DirectConnectScreen (class_420): the address goes into the server it was given. */
public class class_420 extends class_437 {
    public final class_437 parent;
    public final Consumer<Boolean> callback;
    public final class_642 server;

    public class_420(class_437 parent, Consumer<Boolean> callback, class_642 server) {
        super(class_2561.method_43470("Direct Connection"));
        this.parent = parent;
        this.callback = callback;
        this.server = server;
    }
}
