package net.minecraft;

/** Stand-in for Minecraft's CreateWorldScreen (class_525): Cancel runs the callback it was given. */
public class class_525 extends class_437 {
    public final Runnable onClosed;

    private class_525(Runnable onClosed) {
        super(class_2561.method_43470("Create New World"));
        this.onClosed = onClosed;
    }

    /** show(client, onClosed). */
    public static void method_31130(class_310 client, Runnable onClosed) {
        client.method_1507(new class_525(onClosed));
    }

    @Override
    public void method_25419() {
        onClosed.run();
    }
}
