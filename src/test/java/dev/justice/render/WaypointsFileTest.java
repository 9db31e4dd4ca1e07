/*
 * Loads a waypoints file through Game.start and writes it back on close. The entry with no
 * coordinates is dropped on load, and the unnamed one is kept with an empty name. The saved JSON
 * lists the kept entries in file order, with no spaces.
 */
package dev.justice.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.justice.Game;
import dev.justice.render.Waypoints.Waypoint;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WaypointsFileTest {

    @TempDir
    Path dir;

    @Test
    void theFileRoundTripsAndSkipsABrokenEntry() throws Exception {
        Path file = dir.resolve("config/justice-waypoints.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "[{\"name\":\"Base\",\"x\":1,\"y\":2,\"z\":3},{\"name\":\"Lost\"},"
                + "{\"name\":\"\",\"x\":-5,\"y\":70,\"z\":9}]");

        class_310 client = Game.start(dir);
        // Lost has no x, y or z, so only the other two entries load.
        assertEquals(List.of(new Waypoint("Base", 1, 2, 3), new Waypoint("", -5, 70, 9)), Waypoints.all());
        client.close();
        assertEquals("[{\"name\":\"Base\",\"x\":1,\"y\":2,\"z\":3},{\"name\":\"\",\"x\":-5,\"y\":70,\"z\":9}]",
                Files.readString(file));
    }
}
