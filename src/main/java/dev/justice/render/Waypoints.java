package dev.justice.render;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.justice.config.Store;
import dev.justice.input.Journal;
import dev.justice.ui.menu.JusticePrompt;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Saved spots in the world, each drawn by {@link Scene} as a beam with its name and distance.
 */
public final class Waypoints {

    private static final Logger LOG = LoggerFactory.getLogger("JusticeClient");

    /** One saved spot; an empty name shows the distance alone. */
    public record Waypoint(String name, int x, int y, int z) {
    }

    private static final List<Waypoint> ALL = new ArrayList<>();

    private Waypoints() {
    }

    /** Read-only view, in the order the spots were placed. */
    public static List<Waypoint> all() {
        // A read-only view over the live list, so later marks and clears show through it.
        return Collections.unmodifiableList(ALL);
    }

    /**
     * Asks for a name for the block the player stands on; Save keeps the spot, Escape and Cancel
     * keep nothing. The prompt opens on the next client task, so the key that placed it is not
     * typed into it.
     */
    public static void mark() {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        if (player == null) {
            return;
        }
        // Taken now rather than on Save, so walking while the prompt is open does not move the
        // spot.
        class_2338 at = player.method_24515();
        JusticePrompt prompt = new JusticePrompt(null, "Name Waypoint", "", name -> {
            // No check for duplicates: marking the same block twice keeps two spots. An empty name
            // is kept and shows the distance alone.
            ALL.add(new Waypoint(name, at.method_10263(), at.method_10264(), at.method_10260()));
            Journal.note("Waypoint " + at.method_10263() + ", " + at.method_10264() + ", " + at.method_10260());
        });
        client.method_63588(() -> client.method_1507(prompt));
    }

    /**
     * Clearing does not touch the file; only save writes it.
     */
    public static void clear() {
        ALL.clear();
    }

    /**
     * Entries are appended to whatever is already held, in file order.
     */
    public static void load() {
        Path path = path();
        // No file means no waypoints.
        if (!Files.exists(path)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            // A file that is not a JSON array fails here and lands in the outer catch, so nothing
            // from it is added.
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                // Caught per entry, so one bad waypoint is skipped while the rest still load.
                try {
                    JsonObject spot = element.getAsJsonObject();
                    // A missing field or a non-numeric coordinate throws, and only that entry is
                    // skipped.
                    ALL.add(new Waypoint(spot.get("name").getAsString(), spot.get("x").getAsInt(),
                            spot.get("y").getAsInt(), spot.get("z").getAsInt()));
                } catch (Exception e) {
                    LOG.warn("Ignoring unreadable waypoint {}", element);
                }
            }
        } catch (Exception e) {
            LOG.warn("Could not read waypoints", e);
        }
    }

    public static void save() {
        // The whole list is written each time, replacing the file's contents.
        JsonArray root = new JsonArray();
        for (Waypoint spot : ALL) {
            JsonObject saved = new JsonObject();
            saved.addProperty("name", spot.name());
            saved.addProperty("x", spot.x());
            saved.addProperty("y", spot.y());
            saved.addProperty("z", spot.z());
            root.add(saved);
        }
        // Justice.shutdown() drains the store after every save.
        Store.write(path(), root.toString());
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("justice-waypoints.json");
    }
}
