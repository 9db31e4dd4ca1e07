/*
 * Presses keys through the keyboard handler with Game.key and checks each bound action:
 * perspective, snap look, sprint, screenshots, auto text, the stopwatch Clock and reconnect.
 * Effects show up as option values, files in the temporary directory, Journal messages, sent chat
 * lines or the open screen. The last test pins the shared rules. Nothing fires without a player or
 * under an open screen. On a key bound twice, the screenshot runs and auto text does not. A repeat
 * event is not a press.
 */
package dev.justice.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.justice.Game;
import dev.justice.config.Keybind;
import dev.justice.config.Options;
import dev.justice.ui.JusticeScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_310;
import net.minecraft.class_412;
import net.minecraft.class_442;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_639;
import net.minecraft.class_642;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** The key actions, pressed through the keyboard handler, and the rules they share. */
class KeysTest {

    @TempDir
    Path dir;

    /**
     * Treats a screenshots folder that does not exist yet as zero files. The listing stream is
     * closed by try-with-resources.
     */
    private static long shots(Path dir) throws Exception {
        if (!Files.exists(dir.resolve("screenshots"))) return 0;
        try (var files = Files.list(dir.resolve("screenshots"))) {
            return files.count();
        }
    }

    @Test
    void perspectiveSnapLookAndSprint() {
        class_310 client = Game.play(dir);
        Options.AUTO_PERSPECTIVE.set(true);
        // Auto perspective follows the gliding flag on each frame: field_26665 while it is set,
        // field_26664 once it is cleared.
        client.field_1724.gliding = true;
        client.frame();
        assertEquals(class_5498.field_26665, client.field_1690.method_31044());
        client.field_1724.gliding = false;
        client.frame();
        assertEquals(class_5498.field_26664, client.field_1690.method_31044());

        Options.VIEW_KEY_ON.set(true);
        Game.key(client, GLFW.GLFW_KEY_F4);
        assertEquals(class_5498.field_26665, client.field_1690.method_31044());
        // The view key also logs the new perspective by its enum name.
        assertTrue(Journal.recent().endsWith("View: " + class_5498.field_26665.name()));

        Options.SNAP.set(true);
        client.field_1724.method_36456(10f);
        Game.key(client, GLFW.GLFW_KEY_LEFT_ALT);
        // Snap adds 180 to the yaw, so 10 becomes 190.
        assertEquals(190f, client.field_1724.method_36454());

        Options.SPRINT.set(true);
        // Forced sprint holds field_1867 down without touching field_1894. Opening a screen with
        // method_1507 releases it.
        assertTrue(client.field_1690.field_1867.method_1434());
        assertFalse(client.field_1690.field_1894.method_1434());
        client.method_1507(new class_442());
        assertFalse(client.field_1690.field_1867.method_1434());
    }

    @Test
    void screenshotAutoTextReconnectAndStopwatch() throws Exception {
        class_310 client = Game.play(dir);
        Options.SHOT.set(true);
        Game.key(client, GLFW.GLFW_KEY_F8);
        // The first F8 creates the folder, so the count goes from 0 to 1.
        assertEquals(1, shots(dir));
        assertTrue(Journal.recent().endsWith("Screenshot saved"));

        Options.AUTO_TEXT.set(true);
        // The first F7 sends the default line gg. The line is read at press time, so the second F7
        // sends /spawn.
        Game.key(client, GLFW.GLFW_KEY_F7);
        Options.AUTO_TEXT_LINE.set("/spawn");
        Game.key(client, GLFW.GLFW_KEY_F7);
        assertEquals(List.of("gg", "/spawn"), client.field_1724.field_3944.sent);

        Game.key(client, GLFW.GLFW_KEY_INSERT);
        assertTrue(Clock.running());
        Game.key(client, GLFW.GLFW_KEY_INSERT);
        assertFalse(Clock.running());
        // The reset action runs directly, not by key, and zeroes the elapsed time.
        Options.STOPWATCH_RESET.action.run();
        assertEquals(0, Clock.elapsedMillis());

        Options.RECONNECT.set(true);
        Game.key(client, GLFW.GLFW_KEY_F6);
        // Before any server has been joined, the key only logs a message.
        assertTrue(Journal.recent().endsWith("No server to rejoin"));
        // Joining a server's world remembers it; the key then leaves and connects to it again.
        class_642 hub = new class_642("Hub", "example.net:25570", class_642.class_8678.field_45611);
        // Connecting to hub through method_36877, setting a world and closing the screen leaves
        // the game in play, with no screen open to take the key.
        class_412.method_36877(new class_442(), client, class_639.method_2950(hub.field_3761), hub, false, null);
        client.method_1481(new class_638());
        client.method_1507(null);
        Game.key(client, GLFW.GLFW_KEY_F6);
        // The reconnect screen opens on a later frame. One frame runs before field_1755 is checked
        // for a class_412 holding the hub's host and port 25570.
        client.frame();
        assertEquals(new class_639("example.net", 25570), assertInstanceOf(class_412.class, client.field_1755).address);
    }

    @Test
    void oneActionPerPressInOrderAndNoneUnderAScreen() throws Exception {
        // No player yet: auto text sends nothing and sprint is not forced.
        class_310 client = Game.start(dir);
        Options.AUTO_TEXT.set(true);
        Options.SPRINT.set(true);
        // Comparing the latest journal entry before and after F7 shows the press logged nothing.
        String log = Journal.recent();
        Game.key(client, GLFW.GLFW_KEY_F7);
        assertEquals(log, Journal.recent());
        assertFalse(client.field_1690.field_1867.method_1434());

        // Screenshot comes before auto text on a shared key.
        client = Game.play(dir);
        List<String> sent = client.field_1724.field_3944.sent;
        Options.SHOT.set(true);
        // Binding auto text to F8 makes it share the screenshot key.
        Options.AUTO_TEXT_KEY.set(new Keybind(GLFW.GLFW_KEY_F8));
        Game.key(client, GLFW.GLFW_KEY_F8);
        assertEquals(1, shots(dir));
        assertEquals(List.of(), sent);

        // The menu key wins over any bind, and its screen then takes the keys.
        Options.AUTO_TEXT_KEY.set(new Keybind(GLFW.GLFW_KEY_RIGHT_SHIFT));
        Game.key(client, GLFW.GLFW_KEY_RIGHT_SHIFT);
        // The menu screen only appears after a frame.
        client.frame();
        assertInstanceOf(JusticeScreen.class, client.field_1755);
        Options.AUTO_TEXT_KEY.set(new Keybind(GLFW.GLFW_KEY_F7));
        // With JusticeScreen open, F7, F8 and Insert all go to the screen. No line is sent, there
        // is still one screenshot, and the Clock is not running.
        for (int key : new int[] {GLFW.GLFW_KEY_F7, GLFW.GLFW_KEY_F8, GLFW.GLFW_KEY_INSERT}) {
            Game.key(client, key);
        }
        assertEquals(List.of(), sent);
        assertEquals(1, shots(dir));
        assertFalse(Clock.running());

        // A repeat is not a new press, and an empty line sends nothing.
        client.method_1507(null);
        Options.AUTO_TEXT_LINE.set("gg");
        // Action 2 is a GLFW repeat. It arrives while the line is gg, so any send here would show
        // up in sent.
        client.field_1774.method_1466(1L, 2, new class_11908(GLFW.GLFW_KEY_F7, 0, 0));
        Options.AUTO_TEXT_LINE.set("");
        // A real press with the line empty also sends nothing.
        Game.key(client, GLFW.GLFW_KEY_F7);
        assertEquals(List.of(), sent);
        // Puts back gg, the line the first F7 in screenshotAutoTextReconnectAndStopwatch sent
        // without it being set.
        Options.AUTO_TEXT_LINE.set("gg");
    }
}
