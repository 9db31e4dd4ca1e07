/*
 * Starts the client on a temporary run folder that holds a settings file, checks that its values
 * reached an option, a module and the game's own settings, then changes an option, closes the
 * client and reads back what was saved.
 */
package dev.justice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.justice.config.Options;
import dev.justice.module.Modules;
import dev.justice.ui.menu.JusticeTitle;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.class_442;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {

    @TempDir
    Path dir;

    @Test
    void loadsSettingsSwapsTheTitleAndSavesOnClose() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // Each key lands somewhere different: zoomLevel in an option, fullbright in a module's
        // state, and brightness in the game's own setting.
        Files.writeString(dir.resolve("config/justice.json"),
                "{\"zoomLevel\": 6.5, \"fullbright\": true, \"brightness\": 12}");

        class_310 client = Game.start(dir);
        assertEquals(6.5f, Options.ZOOM_LEVEL.asFloat());
        // The constructor hook ran Justice.ready, which switched Fullbright on from its option.
        assertTrue(Modules.FULLBRIGHT.enabled());
        assertEquals(12.0, client.field_1690.method_42473().method_41753());

        client.method_1507(new class_442());
        assertInstanceOf(JusticeTitle.class, client.field_1755);

        // Changed after loading, so a saved 3 can only come from the write on close, not from the
        // file written at the start.
        Options.ZOOM_LEVEL.set(3f);
        client.close();
        JsonObject saved = JsonParser.parseString(Files.readString(dir.resolve("config/justice.json"))).getAsJsonObject();
        assertEquals(3f, saved.get("zoomLevel").getAsFloat());
        assertTrue(Files.exists(dir.resolve("config/justice-huds.json")));
        // Shutdown put the original gamma back.
        assertEquals(0.5, client.field_1690.method_42473().method_41753());
    }
}
