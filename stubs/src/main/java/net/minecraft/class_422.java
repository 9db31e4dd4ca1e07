package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft's AddServerScreen (class_422): edits the server it was given; Done or Cancel answers the callback. */
public class class_422 extends class_437 {
    public final class_437 parent;
    public final Consumer<Boolean> callback;
    public final class_642 server;

    public class_422(class_437 parent, class_2561 title, Consumer<Boolean> callback, class_642 server) {
        super(title);
        this.parent = parent;
        this.callback = callback;
        this.server = server;
    }
}
