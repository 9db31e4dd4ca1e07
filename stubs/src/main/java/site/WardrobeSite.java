package site;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the cosmetics site (wardrobe-site.example) that
 * {@code dev.justice.cosmetic.Wardrobe} talks to, on 127.0.0.1 at a free port. It answers the
 * API at {@code /api/cosmetics.php?action=...} and, at any other path, serves the texture files
 * in the folder that holds its data file. The state is loaded from that file and kept in
 * memory; nothing is written back, and nothing can be bought.
 * <pre>
 * {"cosmetics": [{"id": 1, "name": "Red Cape", "slug": "red-cape", "type": "cape",
 *                 "rarity": "rare", "texturePath": "capes/red.png", "price": 100,
 *                 "plusOnly": false}, ...],
 *  "players": {"Steve": {"owned": [1, 2], "equipped": {"cape": 1}, "points": 40}, ...}}
 * </pre>
 */
public final class WardrobeSite {
    private static final String API = "/api/cosmetics.php";
    // What a cosmetic is written with: the fields Cosmetic.from reads.
    private static final List<String> FIELDS =
            List.of("id", "name", "slug", "type", "rarity", "texturePath", "price", "plusOnly");

    private final Path dataFile;
    private final Path folder;
    private final HttpServer server;

    // Cosmetics by id, fixed after loading. Players are guarded by synchronizing on the map.
    private final Map<Integer, JsonObject> cosmetics = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    // How often each texture path was asked for, for the tests.
    private final Map<String, Integer> fetched = new ConcurrentHashMap<>();

    // One entry of "players", read by Gson; a missing field keeps its default.
    private static final class Player {
        Set<Integer> owned = new LinkedHashSet<>();
        Map<String, Integer> equipped = new LinkedHashMap<>(); // slot -> cosmetic id
        int points;
    }

    private WardrobeSite(final Path data) throws IOException {
        dataFile = data.toRealPath();
        folder = dataFile.getParent();
        try {
            load(JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject());
        } catch (RuntimeException e) {
            throw new IOException("Could not load " + data + ": " + e, e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Loads the data file and starts serving it and the textures beside it. */
    public static WardrobeSite start(final Path data) throws IOException {
        final WardrobeSite site = new WardrobeSite(data);
        site.server.start();
        return site;
    }

    /** Where the site answers, such as {@code http://127.0.0.1:41234}. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** How many times the texture at this path, such as {@code capes/red.png}, was asked for. */
    public int fetched(final String texturePath) {
        return fetched.getOrDefault("/" + texturePath, 0);
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdown();
    }

    /** For a manual run: {@code java site.WardrobeSite data.json}. */
    public static void main(final String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("Usage: java site.WardrobeSite <data.json>");
            System.exit(2);
        }
        System.out.println(start(Path.of(args[0])).url());
    }

    // Throws on anything malformed, so a broken data file fails at start and not mid-test.
    private void load(final JsonObject root) {
        for (JsonElement e : need(root, "cosmetics").getAsJsonArray()) {
            final JsonObject entry = e.getAsJsonObject();
            final JsonObject piece = new JsonObject();
            FIELDS.stream().filter(entry::has).forEach(field -> piece.add(field, entry.get(field)));
            need(piece, "type").getAsString(); // equipping needs the slot
            if (cosmetics.put(need(piece, "id").getAsInt(), piece) != null) {
                throw new IllegalStateException("duplicate cosmetic id " + piece.get("id"));
            }
        }
        final Gson gson = new Gson();
        final JsonObject people = need(root, "players").getAsJsonObject();
        for (String name : people.keySet()) {
            final Player player = gson.fromJson(people.get(name), Player.class);
            if (!cosmetics.keySet().containsAll(player.owned)
                    || !cosmetics.keySet().containsAll(player.equipped.values())) {
                throw new IllegalStateException(name + " has an unknown cosmetic id");
            }
            players.put(name, player);
        }
    }

    private static JsonElement need(final JsonObject json, final String key) {
        if (!json.has(key) || json.get(key).isJsonNull()) {
            throw new IllegalStateException("missing \"" + key + "\"");
        }
        return json.get(key);
    }

    private void handle(final HttpExchange ex) throws IOException {
        try {
            if (API.equals(ex.getRequestURI().getPath())) {
                JsonObject reply;
                try {
                    reply = answer(ex);
                } catch (RuntimeException e) {
                    reply = error("Bad request: " + e.getMessage()); // a bad or short body
                }
                final byte[] json = reply.toString().getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json", json);
            } else {
                fetched.merge(ex.getRequestURI().getPath(), 1, Integer::sum);
                final Path file = texture(ex.getRequestURI().getPath());
                if (file == null) {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    final String type = URLConnection.guessContentTypeFromName(file.toString());
                    send(ex, 200, type == null ? "application/octet-stream" : type,
                            Files.readAllBytes(file));
                }
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(final HttpExchange ex) throws IOException {
        final Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        final String action = decode(query.getOrDefault("action", ""));
        final String method = switch (action) {
            case "mc-players", "by-username", "mc-points" -> "GET";
            case "mc-equip", "mc-unequip", "mc-buy" -> "POST";
            default -> null;
        };
        if (method == null) {
            return error("Unknown action: " + action);
        }
        if (!method.equals(ex.getRequestMethod())) {
            return error(action + " needs " + method);
        }
        // Read before taking the lock, so a slow client holds up nobody.
        final JsonObject body = method.equals("POST")
                ? JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8)).getAsJsonObject()
                : null;
        synchronized (players) {
            return switch (action) {
                case "mc-players" -> kits(query.getOrDefault("names", ""));
                case "by-username" -> shelf(player(query));
                case "mc-points" -> reply("points", new JsonPrimitive(player(query).points));
                case "mc-equip", "mc-unequip" -> change(action, body);
                default -> error("Purchases are not available: this stand-in never takes payment");
            };
        }
    }

    // Names come encoded one by one and joined with plain commas, so split before decoding.
    private JsonObject kits(final String names) {
        final JsonObject found = new JsonObject();
        for (String raw : names.split(",")) {
            final String name = decode(raw);
            final Player player = players.get(name);
            if (player != null) {
                found.add(name, worn(player));
            }
        }
        return reply("players", found);
    }

    // The player asked for by name; an unknown one owns and wears nothing.
    private Player player(final Map<String, String> query) {
        return players.getOrDefault(decode(query.getOrDefault("username", "")), new Player());
    }

    private JsonObject shelf(final Player player) {
        final JsonArray owned = new JsonArray();
        player.owned.forEach(id -> owned.add(cosmetics.get(id)));
        final JsonObject reply = reply("owned", owned);
        reply.add("equipped", worn(player));
        return reply;
    }

    // Equips a piece the member owns into its type's slot, or empties a slot.
    private JsonObject change(final String action, final JsonObject body) {
        final String name = need(body, "username").getAsString();
        final Player player = players.get(name);
        if (player == null) {
            return error("Unknown player: " + name);
        }
        if (action.equals("mc-unequip")) {
            player.equipped.remove(need(body, "slot").getAsString());
        } else {
            final int id = need(body, "cosmeticId").getAsInt();
            if (!player.owned.contains(id)) {
                return error("You do not own that cosmetic");
            }
            player.equipped.put(cosmetics.get(id).get("type").getAsString(), id);
        }
        return reply("ok", new JsonPrimitive(true));
    }

    // Slot -> cosmetic; empty when nothing is worn.
    private JsonObject worn(final Player player) {
        final JsonObject slots = new JsonObject();
        player.equipped.forEach((slot, id) -> slots.add(slot, cosmetics.get(id)));
        return slots;
    }

    // The file a request path names, or null when it is missing or resolves outside the folder
    // (dot segments, absolute paths and symlinks included). The data file itself is not served.
    private Path texture(final String path) {
        try {
            final Path file = folder.resolve(path.substring(1)).toRealPath();
            final boolean inside = file.startsWith(folder) && !file.equals(dataFile);
            return inside && Files.isRegularFile(file) ? file : null;
        } catch (IOException | RuntimeException e) { // also a bad or missing path
            return null;
        }
    }

    // Keys decoded, values left raw.
    private static Map<String, String> query(final String raw) {
        final Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                final int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.putIfAbsent(decode(pair.substring(0, eq)), pair.substring(eq + 1));
                }
            }
        }
        return out;
    }

    private static String decode(final String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    private static JsonObject reply(final String key, final JsonElement value) {
        final JsonObject reply = new JsonObject();
        reply.add(key, value);
        return reply;
    }

    private static JsonObject error(final String message) {
        return reply("error", new JsonPrimitive(message));
    }

    private static void send(final HttpExchange ex, final int status, final String type,
                             final byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
