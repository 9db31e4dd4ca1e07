package net.minecraft;

/** Stand-in for Minecraft's ConnectScreen (class_412): records the address it was asked to join. */
public class class_412 extends class_437 {
    public final class_437 parent;
    public final class_639 address;

    private class_412(class_437 parent, class_639 address) {
        super(class_2561.method_43470("Connecting"));
        this.parent = parent;
        this.address = address;
    }

    /** connect(parent, client, address, info, quickPlay, cookies): shows this screen and marks the server current. */
    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info,
            boolean quickPlay, class_9112 cookies) {
        // No network connection is opened here, unlike the game.
        client.connecting(info);
        client.method_1507(new class_412(parent, address));
    }
}
