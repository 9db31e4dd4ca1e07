package net.minecraft;

/** Stand-in for Minecraft's IntegratedServerLoader (class_7196): starting a world puts a player in a fresh one. */
public class class_7196 {
    private final class_310 client;
    /** The folder name of the last world started. */
    public String started;

    public class_7196(class_310 client) {
        this.client = client;
    }

    /** start(levelName, onCancel). */
    public void method_57784(String levelName, Runnable onCancel) {
        // onCancel is never run here.
        started = levelName;
        class_638 world = new class_638();
        // The integrated server is reached through the player's connection, as on a server.
        client.networkHandler = new class_634();
        client.field_1724 = new class_746(world, client.networkHandler, client.method_1548().method_1676());
        world.entities.add(client.field_1724);
        client.method_1481(world);
        client.method_1507(null);
    }
}
