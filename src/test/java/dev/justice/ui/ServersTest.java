/*
 * Tests the multiplayer list against local sockets. One listener answers with a status packet
 * built here, one answers with an HTTP error, and one port has nothing listening, so the rows must
 * show ping, description, player counts and favicon for the first and "down" for the other two.
 * The first test then adds, edits, deletes and joins through the form screens' callbacks, and
 * checks servers.json and the drawn rows after each step. The second test checks that an Edit with
 * nothing selected, cancelled forms and a direct connect leave servers.json byte for byte as it
 * was. The answer, status and varInt helpers build the replies, and press waits out the
 * double-click window before each click.
 */
package dev.justice.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.justice.Game;
import dev.justice.ui.menu.JusticeServers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.class_1043;
import net.minecraft.class_2960;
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
        // Binding port 0 and closing at once gives a port number that nothing is listening on,
        // used for the "Gone" entry.
        int closed;
        try (ServerSocket gone = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closed = gone.getLocalPort();
        }
        // A 2 by 2 image with one coloured pixel; reading that pixel back from the registered
        // texture shows the favicon was decoded, not just loaded.
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(1, 1, 0xFF336699);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        try (ServerSocket up = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
                ServerSocket bad = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            // The description splits into "A ", "test" and " world", and the row must join them
            // into "A test world".
            answer(up, status("{\"description\": {\"text\": \"A \", \"extra\": [{\"text\": \"test\"}, \" world\"]},"
                    + " \"players\": {\"max\": 20, \"online\": 3},"
                    + " \"favicon\": \"data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}"));
            answer(bad, "HTTP/1.1 400 Bad Request\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            Files.writeString(dir.resolve("servers.json"), "[{\"name\": \"Up\", \"ip\": \"127.0.0.1:" + up.getLocalPort()
                    + "\"}, {\"name\": \"Bad\", \"ip\": \"127.0.0.1:" + bad.getLocalPort()
                    + "\"}, {\"name\": \"Gone\", \"ip\": \"127.0.0.1:" + closed + "\"}]");
            class_310 client = Game.start(dir);
            client.method_1507(new class_442());
            press(client, "Multiplayer");
            class_437 servers = assertInstanceOf(JusticeServers.class, client.field_1755);

            // Each saved server is pinged as it shows: the listener's status answer fills its row
            // and icon; garbage and a closed port are down.
            class_332 frame = Game.frames(client, 2000, f -> Collections.frequency(f.strings(), "down") == 2
                    && f.strings().stream().anyMatch(s -> s.matches("\\d+ ms")));
            List<String> shown = frame.strings();
            // Each row draws its name, then its description with players online and maximum, then
            // its ping or "down", so the offsets from the name pick out those texts.
            assertEquals("A test world  \u00b7  3 / 20", shown.get(shown.indexOf("Up") + 1));
            assertTrue(shown.get(shown.indexOf("Up") + 2).matches("\\d+ ms"));
            assertEquals("down", shown.get(shown.indexOf("Bad") + 2));
            assertEquals("down", shown.get(shown.indexOf("Gone") + 2));
            // The favicon is found as the first drawn texture whose path starts with "servers/".
            class_2960 icon = frame.textures.stream().map(class_332.Texture::id)
                    .filter(id -> id.method_12832().startsWith("servers/")).findFirst().orElseThrow();
            assertEquals(0xFF336699, ((class_1043) client.method_1531().method_4619(icon)).method_4525().method_61940(1, 1));

            press(client, "Add");
            class_422 add = assertInstanceOf(class_422.class, client.field_1755);
            // Filling the form's server fields and calling its callback with true stands in for
            // confirming the form, which must return to the same list screen.
            add.server.field_3752 = "Fresh";
            add.server.field_3761 = "127.0.0.1:1";
            add.callback.accept(true);
            assertSame(servers, client.field_1755);
            press(client, "Fresh");
            press(client, "Edit");
            class_422 edit = assertInstanceOf(class_422.class, client.field_1755);
            edit.server.field_3752 = "Renamed";
            edit.callback.accept(true);
            // The saved file holds compact JSON, so the renamed entry is matched as one exact
            // string.
            assertTrue(saved().contains("{\"name\":\"Renamed\",\"ip\":\"127.0.0.1:1\"}"));
            press(client, "Renamed");
            press(client, "Delete");
            assertFalse(saved().contains("Renamed"));
            assertFalse(client.frame().strings().contains("Renamed"));

            press(client, "Up");
            press(client, "Join");
            // Join opens a class_412 screen whose address port is Up's, and method_1558 then
            // returns the entry named Up.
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
        // With no row selected, Edit opens nothing.
        press(client, "Edit");
        assertInstanceOf(JusticeServers.class, client.field_1755);   // nothing selected

        press(client, "One");
        press(client, "Edit");
        class_422 edit = assertInstanceOf(class_422.class, client.field_1755);
        edit.server.field_3752 = "Changed";
        // Cancelling with false after changing the name must not save "Changed".
        edit.callback.accept(false);
        press(client, "Add");
        assertInstanceOf(class_422.class, client.field_1755).callback.accept(false);
        // Both cancelled forms must lead back to the list with "One" still drawn.
        until(client, "One");

        press(client, "Direct");
        class_420 direct = assertInstanceOf(class_420.class, client.field_1755);
        direct.server.field_3761 = "127.0.0.1:2";
        direct.callback.accept(true);
        // The direct connect goes to port 2, and the saved list must still equal what it was
        // before the test started.
        assertEquals(2, assertInstanceOf(class_412.class, client.field_1755).address.method_2954());
        assertEquals(before, saved());
    }

    /** Answers each connection with the reply once it has read the handshake and the request. */
    private static void answer(ServerSocket listener, byte[] reply) {
        // A daemon thread, so a listener still waiting in accept cannot keep the test run alive;
        // closing the socket ends accept with an IOException, and the loop then sees isClosed and
        // stops.
        Thread thread = new Thread(() -> {
            while (!listener.isClosed()) {
                try (Socket peer = listener.accept()) {
                    DataInputStream in = new DataInputStream(peer.getInputStream());
                    // Two frames are read, the handshake and the request, each with a one-byte
                    // length; that byte is the whole VarInt only while a frame is under 128 bytes.
                    // The reply is only written after both frames have arrived.
                    for (int i = 0; i < 2; i++) in.readNBytes(in.readUnsignedByte());
                    peer.getOutputStream().write(reply);
                } catch (IOException closed) {
                    // The listener closed, or the client went.
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** The status answer: its length, packet id 0, the JSON's length and the JSON; lengths are VarInts. */
    private static byte[] status(String json) {
        byte[] text = json.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The packet id 0 is written as a single byte, which is its VarInt form.
        body.write(0);
        varInt(body, text.length);
        body.writeBytes(text);
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        varInt(packet, body.size());
        packet.writeBytes(body.toByteArray());
        return packet.toByteArray();
    }

    private static void varInt(ByteArrayOutputStream out, int value) {
        // Seven bits at a time, low bits first, with the high bit set on every byte but the last.
        // For example, 300 becomes 0xAC then 0x02.
        for (; value > 0x7F; value >>>= 7) out.write(value & 0x7F | 0x80);
        out.write(value);
    }

    private String saved() throws Exception {
        return Files.readString(dir.resolve("servers.json"));
    }

    /** Draws frames until one shows a text matching the pattern, for up to two seconds. */
    private static class_332 until(class_310 client, String pattern) throws InterruptedException {
        // Game.frames returns the last frame it drew, so testing that frame again tells a match
        // from a timeout.
        class_332 last = Game.frames(client, 2000, frame -> frame.strings().stream().anyMatch(s -> s.matches(pattern)));
        if (!(last.strings().stream().anyMatch(s -> s.matches(pattern)))) throw new AssertionError("never drawn: " + pattern);
        return last;
    }

    /** Clicks the text, after the quarter second that keeps two clicks from being a double click. */
    private static void press(class_310 client, String label) throws InterruptedException {
        // 260 ms is a little over a quarter second, so two presses in a row are never taken as a
        // double click.
        Thread.sleep(260);
        class_332.Text text = until(client, label).texts.stream().filter(t -> t.value().equals(label)).findFirst().orElseThrow();
        Game.click(client, text.x() + 1, text.y() + 1);
    }
}
