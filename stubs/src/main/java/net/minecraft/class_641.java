/*
 * Saved servers are kept as JSON in servers.json here, while Minecraft stores them as NBT in
 * servers.dat.
 */
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's ServerList (class_641): the saved servers, kept in servers.json in the run folder. */
public class class_641 {
    private final Path file;
    private final List<class_642> servers = new ArrayList<>();

    public class_641(class_310 client) {
        file = client.field_1697.toPath().resolve("servers.json");
    }

    /** loadFile. */
    public void method_2981() {
        servers.clear();
        if (!Files.exists(file)) {
            return;
        }
        try {
            for (JsonElement element : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                servers.add(new class_642(entry.get("name").getAsString(), entry.get("ip").getAsString(),
                        class_642.class_8678.field_45611));
            }
        } catch (IOException e) {
            // Minecraft logs a failed load rather than throwing.
            throw new UncheckedIOException(e);
        }
    }

    /** saveFile. */
    public void method_2987() {
        JsonArray out = new JsonArray();
        for (class_642 server : servers) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", server.field_3752);
            entry.addProperty("ip", server.field_3761);
            out.add(entry);
        }
        try {
            Files.writeString(file, out.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** size. */
    public int method_2984() {
        return servers.size();
    }

    /** get(index). */
    public class_642 method_2982(int index) {
        return servers.get(index);
    }

    /** add(server, hidden). */
    public void method_2988(class_642 server, boolean hidden) {
        // The hidden flag is ignored here, while Minecraft keeps hidden servers in a separate
        // list.
        servers.add(server);
    }

    /** remove(server). */
    public void method_2983(class_642 server) {
        servers.remove(server);
    }
}
