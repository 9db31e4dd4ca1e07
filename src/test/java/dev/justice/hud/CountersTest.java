package dev.justice.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.justice.Game;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** The counters the game's hooks feed, as the HUD shows them. */
class CountersTest {

    @TempDir
    Path dir;

    @Test
    void countersAreFedByTheGameHooks() throws Exception {
        class_310 client = Game.play(dir);
        class_746 me = client.field_1724;
        class_634 link = client.method_1562();
        // A second's ticks take a little longer than a second to arrive, each time packet on the
        // network thread, which hands it to the client thread.
        arrive(link, 0);
        Game.frames(client, 1050);
        arrive(link, 20);
        // Two left clicks and a right one, with W held down.
        Game.click(client, 0, 0);
        Game.click(client, 0, 0);
        client.field_1729.method_1601(1L, new class_11910(1, 0), 1);
        client.field_1774.method_1466(1L, 1, new class_11908(GLFW.GLFW_KEY_W, 0, 0));
        class_1657 other = new class_1657(me.world, "Steve");
        other.method_5814(3, 0, 0);
        me.world.entities.add(other);
        // Only status 35 on the local player is a totem pop.
        link.method_11148(new class_2663(me, (byte) 35));
        link.method_11148(new class_2663(me, (byte) 2));
        link.method_11148(new class_2663(other, (byte) 35));
        // Two hits on the player standing 3 blocks away give "2 HITS" and a reach of "3.00 b".
        client.field_1761.method_2918(me, other);
        client.field_1761.method_2918(me, other);
        // The death point is taken from the frame drawn while health is 0. Health is then restored
        // so the player is alive again.
        me.method_5814(5, 70, -2);
        me.health = 0;
        client.frame();
        me.health = 20;
        // Switched on only now, so every element takes its first sample from what was fed.
        for (HudElement element : Huds.all()) element.on = true;

        class_332 frame = Game.frames(client, 300);
        List<String> lines = frame.strings();
        assertTrue(lines.containsAll(List.of("CPS 2 | 1", "TOTEMS 1", "2 HITS", "3.00 b", "DIED 5, 70, -2")), lines.toString());
        assertTrue(lines.stream().anyMatch(s -> s.matches("TPS 1\\d\\.\\d")), "tick rate");
        assertTrue(lines.stream().anyMatch(s -> s.startsWith("LOW ")), "frame pacing");
        // Keystrokes' mouse row and Mousestrokes both count the clicks; the held W key is lit.
        assertEquals(2, count(frame, "2"));
        assertEquals(2, count(frame, "1"));
        assertEquals(0xFF0A0A0C, frame.texts.stream().filter(t -> t.value().equals("W")).findFirst().orElseThrow().color());

        // Being hit ends the combo.
        me.field_6235 = 10;
        assertFalse(Game.frames(client, 100).strings().contains("2 HITS"));
    }

    private static void arrive(class_634 link, long time) throws InterruptedException {
        // The packet arrives on a thread other than the client's. join() makes sure it has been
        // handled before the test goes on.
        Thread network = new Thread(() -> link.method_11079(new class_2761(time)));
        network.start();
        network.join();
    }

    private static long count(class_332 frame, String value) {
        return frame.strings().stream().filter(value::equals).count();
    }
}
