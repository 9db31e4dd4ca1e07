package dev.justice.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.justice.Game;
import dev.justice.ui.menu.JusticeServers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_412;
import net.minecraft.class_420;
import net.minecraft.class_422;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServersTest {

    @TempDir
    Path dir;

    @Test
    void pingsTheSavedServersThenAddsEditsDeletesAndJoins() throws Exception {
        int closed;
        try (ServerSocket gone = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closed = gone.getLocalPort();
        }
        try (ServerSocket up = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            Files.writeString(dir.resolve("servers.json"), "[{\"name\": \"Up\", \"ip\": \"127.0.0.1:" + up.getLocalPort()
                    + "\"}, {\"name\": \"Gone\", \"ip\": \"127.0.0.1:" + closed + "\"}]");
            class_310 client = Game.start(dir);
            client.method_1507(new class_442());
            press(client, "Multiplayer");
            class_437 servers = assertInstanceOf(JusticeServers.class, client.field_1755);

            // Each saved server is pinged as it shows: the listener answers, the closed port is down.
            until(client, "down");
            List<String> shown = until(client, "\\d+ ms").strings();
            assertTrue(shown.get(shown.indexOf("Up") + 2).matches("\\d+ ms"));
            assertEquals("down", shown.get(shown.indexOf("Gone") + 2));

            press(client, "Add");
            class_422 add = assertInstanceOf(class_422.class, client.field_1755);
            add.server.field_3752 = "Fresh";
            add.server.field_3761 = "127.0.0.1:1";
            add.callback.accept(true);
            assertSame(servers, client.field_1755);
            press(client, "Fresh");
            press(client, "Edit");
            class_422 edit = assertInstanceOf(class_422.class, client.field_1755);
            edit.server.field_3752 = "Renamed";
            edit.callback.accept(true);
            assertTrue(saved().contains("{\"name\":\"Renamed\",\"ip\":\"127.0.0.1:1\"}"));
            press(client, "Renamed");
            press(client, "Delete");
            assertFalse(saved().contains("Renamed"));
            assertFalse(client.frame().strings().contains("Renamed"));

            press(client, "Up");
            press(client, "Join");
            assertEquals(up.getLocalPort(), assertInstanceOf(class_412.class, client.field_1755).address.method_2954());
            assertEquals("Up", client.method_1558().field_3752);
        }
    }

    @Test
    void cancelledFormsAndDirectConnectLeaveTheSavedListAlone() throws Exception {
        Files.writeString(dir.resolve("servers.json"), "[{\"name\": \"One\", \"ip\": \"127.0.0.1:1\"}]");
        String before = saved();
        class_310 client = Game.start(dir);
        client.method_1507(new JusticeServers(null));
        press(client, "Edit");
        assertInstanceOf(JusticeServers.class, client.field_1755);   // nothing selected

        press(client, "One");
        press(client, "Edit");
        class_422 edit = assertInstanceOf(class_422.class, client.field_1755);
        edit.server.field_3752 = "Changed";
        edit.callback.accept(false);
        press(client, "Add");
        assertInstanceOf(class_422.class, client.field_1755).callback.accept(false);
        until(client, "One");

        press(client, "Direct");
        class_420 direct = assertInstanceOf(class_420.class, client.field_1755);
        direct.server.field_3761 = "127.0.0.1:2";
        direct.callback.accept(true);
        assertEquals(2, assertInstanceOf(class_412.class, client.field_1755).address.method_2954());
        assertEquals(before, saved());
    }

    private String saved() throws Exception {
        return Files.readString(dir.resolve("servers.json"));
    }

    /** Draws frames until one shows a text matching the pattern, for up to two seconds. */
    private static class_332 until(class_310 client, String pattern) throws InterruptedException {
        class_332 last = Game.frames(client, 2000, frame -> frame.strings().stream().anyMatch(s -> s.matches(pattern)));
        if (!(last.strings().stream().anyMatch(s -> s.matches(pattern)))) throw new AssertionError("never drawn: " + pattern);
        return last;
    }

    /** Clicks the text, after the quarter second that keeps two clicks from being a double click. */
    private static void press(class_310 client, String label) throws InterruptedException {
        Thread.sleep(260);
        class_332.Text text = until(client, label).texts.stream().filter(t -> t.value().equals(label)).findFirst().orElseThrow();
        Game.click(client, text.x() + 1, text.y() + 1);
    }
}
