/*
 * Places waypoints with the B key, answers the JusticePrompt it opens by typing, pressing keys and
 * clicking, then reads Waypoints.all. One client serves the class with the option on, and the list
 * is cleared before each test.
 */
package dev.justice.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.justice.Game;
import dev.justice.config.Options;
import dev.justice.input.Journal;
import dev.justice.render.Waypoints.Waypoint;
import dev.justice.ui.menu.JusticePrompt;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class WaypointsTest {

    @TempDir
    static Path dir;

    private static class_310 client;

    @BeforeAll
    static void play() {
        client = Game.play(dir);
        Options.WAYPOINTS.set(true);
    }

    @BeforeEach
    void clear() {
        Waypoints.clear();
    }

    /** Presses B in game and answers the prompt that opens on the next task. */
    private static JusticePrompt placeAt(class_310 client, double x, double y, double z) {
        // The player's position becomes the waypoint, floored on each axis: 10.5, 64, -3.2 is kept
        // as 10, 64, -4.
        client.field_1724.method_5814(x, y, z);
        Game.key(client, GLFW.GLFW_KEY_B);
        // The prompt opens from a queued task, so runTasks has to run before field_1755 holds it.
        client.runTasks();
        return assertInstanceOf(JusticePrompt.class, client.field_1755);
    }

    @Test
    void theKeyOpensThePromptAndSaveKeepsTheSpot() {
        placeAt(client, 10.5, 64, -3.2);
        // Typing Homme, two backspaces and then e leaves Home.
        Game.type(client, "Homme");
        Game.key(client, GLFW.GLFW_KEY_BACKSPACE);
        Game.key(client, GLFW.GLFW_KEY_BACKSPACE);
        Game.type(client, "e");
        Game.key(client, GLFW.GLFW_KEY_ENTER);
        assertNull(client.field_1755);
        assertEquals(List.of(new Waypoint("Home", 10, 64, -4)), Waypoints.all());
        assertTrue(Journal.recent().endsWith("Waypoint 10, 64, -4"));

        // Escape and Cancel keep nothing; Save with an empty name keeps the spot unnamed.
        placeAt(client, 0, 70, 0);
        Game.key(client, GLFW.GLFW_KEY_ESCAPE);
        placeAt(client, 0, 70, 0);
        // Both clicks land at y 208. x 385 hits Cancel and x 255 hits Save, as the list afterwards
        // shows.
        Game.click(client, 320 + 120 - 16 - 39, 180 + 48 - 30 + 10);
        placeAt(client, 1, 70, 1);
        Game.click(client, 320 - 120 + 16 + 39, 180 + 48 - 30 + 10);
        assertEquals(List.of(new Waypoint("Home", 10, 64, -4), new Waypoint("", 1, 70, 1)), Waypoints.all());

        // The key does nothing with the option off; Clear All empties the list.
        Options.WAYPOINTS.set(false);
        // runTasks is needed here too, or a queued prompt would not show yet and the null check
        // would prove nothing.
        Game.key(client, GLFW.GLFW_KEY_B);
        client.runTasks();
        assertNull(client.field_1755);

        Options.WAYPOINTS.set(true);
        Options.WAYPOINT_CLEAR.action.run();
        assertTrue(Waypoints.all().isEmpty());
    }

    @Test
    void theLimitHoldsThirtyTwoCharacters() {
        placeAt(client, 0, 64, 0);
        // Typing 40 characters keeps the first 32 and drops the other 8, without refusing the
        // entry.
        Game.type(client, "y".repeat(40));
        Game.key(client, GLFW.GLFW_KEY_ENTER);
        assertEquals("y".repeat(32), Waypoints.all().get(0).name());
    }
}
