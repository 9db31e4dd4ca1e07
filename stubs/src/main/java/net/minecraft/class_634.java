package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): records what is sent, holds the player list. */
public class class_634 {
    /** Chat lines and commands sent to the server, commands with their slash. */
    public final List<String> sent = new ArrayList<>();
    /** The player list, by player id. */
    public final Map<UUID, class_640> players = new LinkedHashMap<>();
    /** The world time of the last time packet. */
    public long time;

    /** getPlayerListEntry(uuid). */
    public class_640 method_2871(UUID id) {
        return players.get(id);
    }

    /** sendChatMessage. */
    public void method_45729(String message) {
        sent.add(message);
    }

    /** sendChatCommand. */
    public void method_45730(String command) {
        sent.add("/" + command);
    }

    /** onWorldTimeUpdate: off the client thread it only queues itself there, as the game does. */
    public void method_11079(class_2761 packet) {
        class_310 client = class_310.method_1551();
        if (!client.method_18854()) {
            client.execute(() -> method_11079(packet));
            return;
        }
        time = packet.time();
    }

    /** onEntityStatus: the entity handles its status. */
    public void method_11148(class_2663 packet) {
        // Runs on whatever thread calls it; the game first moves it to the client thread.
        class_310 client = class_310.method_1551();
        if (client.field_1687 != null) {
            packet.method_11469(client.field_1687);
        }
    }
}
