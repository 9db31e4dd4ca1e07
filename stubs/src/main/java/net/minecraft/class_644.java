package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/**
 * Stand-in for Minecraft's MultiplayerServerListPinger (class_644): a ping is the status exchange
 * of the game's protocol with the entry's address on this machine, written from its public
 * description: a handshake asking for the status state, the status request, and the server's
 * JSON answer, which fills the entry's MOTD, players and favicon. The latency is the time from
 * the request to the answer. Nothing else of the game's networking is rebuilt.
 */
public class class_644 {
    private static final int TIMEOUT = 3000;
    /** The largest packet a status answer may come in. */
    private static final int LIMIT = 1 << 21;
    private static final String FAVICON = "data:image/png;base64,";

    /**
     * add(entry, saver, pingCallback, backend): on an answer the entry is filled, saver runs when
     * it brings a new icon, and pingCallback runs. A server that cannot be reached, or whose
     * answer cannot be read, throws, as the game's connection does.
     */
    public void method_3003(class_642 entry, Runnable saver, Runnable pingCallback, class_12239 backend)
            throws IOException {
        class_639 address = class_639.method_2950(entry.field_3761);
        byte[] answer;
        long latency;
        try (Socket socket = new Socket()) {
            // Connects straight to host and port; the game first looks up an SRV record.
            socket.connect(new InetSocketAddress(address.method_2952(), address.method_2954()), TIMEOUT);
            socket.setSoTimeout(TIMEOUT);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // Handshake: packet 0 with protocol version -1 (none in particular), host, port and
            // next state 1, status.
            ByteArrayOutputStream handshake = new ByteArrayOutputStream();
            DataOutputStream fields = new DataOutputStream(handshake);
            varInt(fields, 0);
            // The game sends its own protocol version here.
            varInt(fields, -1);
            byte[] host = address.method_2952().getBytes(StandardCharsets.UTF_8);
            varInt(fields, host.length);
            fields.write(host);
            fields.writeShort(address.method_2954());
            varInt(fields, 1);
            send(out, handshake.toByteArray());
            long start = System.nanoTime();
            // The status request: packet 0 with nothing in it.
            send(out, new byte[] {0});

            int length = varInt(in);
            if (length < 1 || length > LIMIT) {
                throw new IOException("Bad packet length " + length);
            }
            byte[] packet = new byte[length];
            in.readFully(packet);
            // The game times a separate ping and pong after the status; here the status answer
            // itself is timed, and no ping is sent.
            latency = (System.nanoTime() - start) / 1_000_000L;
            DataInputStream body = new DataInputStream(new ByteArrayInputStream(packet));
            if (varInt(body) != 0) {
                throw new IOException("Not a status answer");
            }
            answer = new byte[varInt(body)];
            body.readFully(answer);
        }

        byte[] icon;
        try {
            JsonObject status = JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject();
            // Only the plain text is kept; the game keeps the MOTD's styling.
            entry.field_3757 = class_2561.method_43470(text(status.get("description")));
            if (status.has("players")) {
                JsonObject players = status.getAsJsonObject("players");
                entry.field_41861 = new class_2926.class_9108(players.get("max").getAsInt(),
                        players.get("online").getAsInt());
            }
            String favicon = status.has("favicon") ? status.get("favicon").getAsString() : "";
            // Only a PNG data address is an icon; anything else leaves the entry's icon as it was.
            icon = favicon.startsWith(FAVICON) ? Base64.getDecoder().decode(favicon.substring(FAVICON.length())) : null;
        } catch (RuntimeException e) {
            throw new IOException("Unreadable status answer", e);
        }
        if (icon != null && !Arrays.equals(icon, entry.method_49306())) {
            entry.method_49304(icon);
            saver.run();
        }
        entry.field_3758 = latency;
        pingCallback.run();
    }

    /** A text component's plain text: a string, or an object's "text" followed by its "extra" parts. */
    private static String text(JsonElement json) {
        if (json == null) {
            return "";
        }
        if (json.isJsonPrimitive()) {
            return json.getAsString();
        }
        JsonObject object = json.getAsJsonObject();
        StringBuilder out = new StringBuilder(object.has("text") ? object.get("text").getAsString() : "");
        if (object.has("extra")) {
            for (JsonElement part : object.getAsJsonArray("extra")) {
                out.append(text(part));
            }
        }
        return out.toString();
    }

    /** A packet: its length as a VarInt, then the packet id and fields. */
    private static void send(DataOutputStream out, byte[] packet) throws IOException {
        varInt(out, packet.length);
        out.write(packet);
        out.flush();
    }

    /** A VarInt: seven bits a byte, lowest first, the top bit set while more follow. */
    private static void varInt(DataOutputStream out, int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            out.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        out.writeByte(value);
    }

    private static int varInt(DataInputStream in) throws IOException {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int next = in.readUnsignedByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
        throw new IOException("VarInt too long");
    }

    /** tick: each exchange runs to its end within add, so there is nothing to watch. */
    public void method_3000() {
    }

    /** cancel. */
    public void method_3004() {
    }
}
