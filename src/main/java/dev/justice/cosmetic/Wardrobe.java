/*
 * Fetches cosmetics for players from a web API, puts them on render states, and keeps the local
 * player's locker in step through the same API. dress, member and shieldOf look a player up in
 * WORN by name and queue unanswered names in ASKING. sweep sends that queue in batches no more
 * often than every SWEEP ms, and every STALE ms it empties WORN so that kits are fetched anew.
 * Each reply is handed to execute on class_310.method_1551() before adopt, readShelf or the locker
 * fields change. refresh, equip, unequip and buy share the busy flag, and each successful change
 * clears WORN and calls refresh.
 */
package dev.justice.cosmetic;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.justice.config.Options;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_10055;
import net.minecraft.class_12079;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8685;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cosmetics from the site: what other players in the client wear, and the locker for the
 * local player.
 *
 * <p>A player with no answer from the site yet wears nothing and is queued; queued players are
 * asked in batches. Only the local player can wear the staged cape.
 */
public final class Wardrobe {
    private static final Logger LOG = LoggerFactory.getLogger("JusticeClient");

    /**
     * The base address can be overridden with the justice.site system property; API and every
     * texture download are built on it.
     */
    private static final String SITE = System.getProperty("justice.site", "https://wardrobe-site.example");
    private static final String API = SITE + "/api/cosmetics.php";
    /**
     * Most names sent in one batch request: with 120 queued, one sweep sends the first 50 and
     * later sweeps send the next 50 and then 20.
     */
    private static final int BATCH = 50;
    /**
     * Minimum milliseconds between two batch requests; nextSweep is moved forward before the
     * request goes out, so a failed request does not bring the next one sooner.
     */
    private static final long SWEEP = 1500L;
    /**
     * Milliseconds after which sweep empties WORN, so each player still rendered is queued again
     * and their kit fetched anew.
     */
    private static final long STALE = 60_000L;

    // Per player: slot -> cosmetic. An empty map means we asked and they wear nothing.
    private static final Map<String, Map<String, Cosmetic>> WORN = new HashMap<>();
    /**
     * Names waiting to be asked: insertion order makes each batch take the longest-waiting names
     * first, and being a set keeps a name seen every frame from being queued twice.
     */
    private static final Set<String> ASKING = new LinkedHashSet<>();
    // Players the site knows: WORN alone can't tell, as it also holds empty kits.
    private static final Set<String> MEMBERS = new HashSet<>();

    // Small cache of entity names, indexed by the low bits of the entity id. Ids are reused on
    // another server, so the entity's UUID is checked too.
    private static final int NAMES = 128;
    /**
     * Slots start at id -1, set by the static block, with null UUIDs; equals against null is
     * false, so an unused slot never matches.
     */
    private static final int[] nameIds = new int[NAMES];
    private static final UUID[] nameUuids = new UUID[NAMES];
    private static final String[] nameOf = new String[NAMES];

    static {
        Arrays.fill(nameIds, -1);
    }

    private static HttpClient http;
    /**
     * Both start at zero, so the first sweep clears WORN and may send at once.
     */
    private static long nextSweep;
    private static long nextRefresh;

    // The locker, behind the menu: refreshed from the site.
    private static List<Cosmetic> owned = List.of();
    /**
     * owned and equipped are replaced whole by readShelf and never changed in place; until then
     * they are empty.
     */
    private static Map<String, Cosmetic> equipped = Map.of();
    private static int points;
    /**
     * True from the start of refresh or act until the reply for owned cosmetics or for the action
     * comes back; while it is set, new refresh and act calls return at once.
     */
    private static boolean busy;
    /**
     * Message for the menu: emptied when a request starts, then set on a failed request, an error
     * in the reply or an unreadable reply.
     */
    private static String notice = "";
    /**
     * Setting null removes the staged piece. dress uses it only when its slot is CAPE and only for
     * the local player, whose fetched kit is then skipped, so their wings and shield are not shown
     * while a cape is staged.
     */
    public static void stage(final Cosmetic piece) {
        staged = piece;
    }

    private static Cosmetic staged;

    private Wardrobe() {}

    /**
     * Created on first use with a six-second connect timeout and shared by every request after
     * that.
     */
    private static HttpClient http() {
        if (http == null) {
            http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(6)).build();
        }
        return http;
    }

    /**
     * Form-encodes a value for a query string as UTF-8; used for each batch name and the username.
     */
    private static String enc(final String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static String me() {
        return class_310.method_1551().method_1548().method_1676();
    }

    // Puts this entity's cosmetics on its render state. The staged cape is shown on the local player only.
    public static void dress(final class_1297 entity, final class_10055 state) {
        // The render state must implement Worn; any other state throws ClassCastException here.
        final Worn worn = (Worn) state;
        // Clear what an earlier use of this state left behind.
        worn.justice$wings(null);
        worn.justice$shield(null);
        // With cosmetics off the state keeps the cleared wings and shield, and its skin is left as
        // it was.
        if (!Options.COSMETICS.asBool()) {
            return;
        }
        final class_310 client = class_310.method_1551();
        // Only other entities are range-checked: method_5858's result is compared with range
        // squared, so a range of 16 allows values up to 256. When field_1724 is null no entity is
        // skipped.
        if (client.field_1724 != null && entity != client.field_1724) {
            final float range = Options.COSMETIC_RANGE.asFloat();
            if (entity.method_5858(client.field_1724) > range * range) {
                return;
            }
        }
        Cosmetic cape;
        Cosmetic wings = null;
        Cosmetic shield = null;
        if (staged != null
                && staged.slot.equals(Cosmetic.CAPE)
                && entity == client.field_1724) {
            cape = staged;
        } else {
            // Running here lets queued names go out and stale kits be dropped while rendering goes
            // on; sweep itself limits how often it does anything.
            sweep();
            final String name = named(entity);
            final Map<String, Cosmetic> kit = WORN.get(name);
            // A missing kit shows nothing until adopt stores an answer for this name.
            if (kit == null) {
                ASKING.add(name);
                return; // not answered yet
            }
            if (kit.isEmpty()) {
                return;
            }
            cape = kit.get(Cosmetic.CAPE);
            wings = kit.get(Cosmetic.WINGS);
            shield = kit.get(Cosmetic.SHIELD);
        }
        if (cape == null && wings == null && shield == null) {
            return;
        }
        // Skins.get may yield null; a null texture counts as not worn, so its Worn field stays
        // cleared and the skin keeps the old part.
        final class_12079.class_12081 capeSkin = cape == null ? null : Skins.get(cape.texture);
        final class_12079.class_12081 wingSkin = wings == null ? null : Skins.get(wings.texture);
        final class_12079.class_12081 shieldSkin = shield == null ? null : Skins.get(shield.texture);
        worn.justice$wings(wingSkin == null ? null : wingSkin.comp_3627());
        worn.justice$shield(shieldSkin == null ? null : shieldSkin.comp_3627());
        // Shields travel only on the Worn fields, so a kit with just a shield stops here without a
        // new skin.
        if (capeSkin == null && wingSkin == null) {
            return;
        }
        // Replace the skin with one carrying the cosmetic textures.
        final class_8685 base = state.field_53520;
        // Only the second and third parts change, to the cape and wing textures; the others are
        // copied from the old skin.
        state.field_53520 = new class_8685(
                base.comp_1626(),
                capeSkin != null ? capeSkin : base.comp_1627(),
                wingSkin != null ? wingSkin : base.comp_1628(),
                base.comp_1629(),
                base.comp_1630());
        if (capeSkin != null) {
            // Make the cape show.
            state.field_53532 = true;
        }
    }

    // Whether the site knows this player; an unanswered player is queued for the next sweep.
    public static boolean member(final class_1297 entity) {
        // MEMBERS is not cleared with WORN, so the last known answer is returned while the name
        // waits to be asked again. member does not call sweep itself; the queue goes out on a
        // later dress or shieldOf.
        final String name = named(entity);
        if (!WORN.containsKey(name)) {
            ASKING.add(name);
        }
        return MEMBERS.contains(name);
    }

    // This player's shield texture, or null.
    public static class_2960 shieldOf(final class_1297 entity) {
        // When a kit is present, sweep is not called here, so stale clearing relies on dress or on
        // an unanswered lookup.
        if (!Options.COSMETICS.asBool()) {
            return null;
        }
        final String name = named(entity);
        final Map<String, Cosmetic> kit = WORN.get(name);
        if (kit == null) {
            // Not answered yet: asked for as in dress(), so a hand in first person gets its shield too.
            ASKING.add(name);
            sweep();
            return null;
        }
        if (kit.isEmpty()) {
            return null;
        }
        final Cosmetic shield = kit.get(Cosmetic.SHIELD);
        if (shield == null) {
            return null;
        }
        final class_12079.class_12081 skin = Skins.get(shield.texture);
        return skin == null ? null : skin.comp_3627();
    }

    /**
     * NAMES is a power of two, so the mask keeps every id, negative ones too, within 0 to 127: id
     * 300 uses slot 300 & 127 = 44. A hit needs the same id and UUID; otherwise the slot takes
     * this entity, so two entities sharing a slot evict each other and fall back to method_5477.
     */
    private static String named(final class_1297 entity) {
        final int id = entity.method_5628();
        final int slot = id & (NAMES - 1);
        if (nameIds[slot] == id && entity.method_5667().equals(nameUuids[slot])) {
            return nameOf[slot];
        }
        final String name = entity.method_5477().getString();
        nameIds[slot] = id;
        nameUuids[slot] = entity.method_5667();
        nameOf[slot] = name;
        return name;
    }

    private static void sweep() {
        // The stale check comes before the rate limit, so WORN is cleared even when nothing is
        // queued.
        final long now = System.currentTimeMillis();
        if (now >= nextRefresh) {
            nextRefresh = now + STALE;
            WORN.clear(); // forget every kit so changes are fetched again
        }
        if (now < nextSweep || ASKING.isEmpty()) {
            return;
        }
        nextSweep = now + SWEEP;

        // Takes up to BATCH names in queue order and removes them from ASKING now; if the reply
        // fails, adopt still gives them empty kits, so they are not queued again until the next
        // STALE clear.
        final List<String> batch = new ArrayList<>(Math.min(ASKING.size(), BATCH));
        for (final String name : ASKING) {
            batch.add(name);
            if (batch.size() == BATCH) {
                break;
            }
        }
        ASKING.removeAll(batch);

        // Names are encoded before joining, so a comma inside a name is sent encoded and does not
        // split it.
        final StringBuilder names = new StringBuilder();
        for (String name : batch) {
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(enc(name));
        }

        get(API + "?action=mc-players&names=" + names)
                .thenAccept(
                        body -> class_310.method_1551().execute(() -> adopt(batch, body)));
    }

    /**
     * Runs through execute on class_310.method_1551() once the batch reply arrives; body is null
     * only when the request itself failed.
     */
    private static void adopt(final List<String> batch, final String body) {
        for (final String name : batch) {
            // Everyone asked counts as answered, with an empty kit unless the reply gives one.
            WORN.putIfAbsent(name, Map.of());
        }
        if (body == null) {
            return; // stays empty, so no cape and it is asked again after STALE
        }
        try {
            // A reply without a players object leaves players null and the has call below throws;
            // the catch logs it and the names keep the empty kits set above.
            final JsonObject players = JsonParser.parseString(body)
                    .getAsJsonObject()
                    .getAsJsonObject("players");
            // Membership needs an exact, case-sensitive key match with the name as it was sent.
            for (String name : batch) {
                if (players.has(name)) {
                    MEMBERS.add(name);
                } else {
                    MEMBERS.remove(name);
                }
            }
            // Every key in the reply is stored, also names outside this batch; a non-object entry
            // still counts as a member above but keeps its empty kit.
            for (String name : players.keySet()) {
                if (!players.get(name).isJsonObject()) {
                    continue;
                }
                final JsonObject slots = players.getAsJsonObject(name);
                final Map<String, Cosmetic> worn = new HashMap<>(slots.size());
                for (String slot : slots.keySet()) {
                    // A slot whose value is not an object throws here and ends the whole loop;
                    // players stored before it keep their kits. Cosmetic.from returning null drops
                    // only that slot.
                    final Cosmetic piece = Cosmetic.from(slots.getAsJsonObject(slot));
                    if (piece != null) {
                        worn.put(slot, piece);
                    }
                }
                WORN.put(name, worn);
            }
        } catch (Exception e) {
            LOG.warn("Could not read cosmetics for {} players", batch.size(), e);
        }
    }

    public static List<Cosmetic> owned() {
        return owned;
    }

    public static Map<String, Cosmetic> equipped() {
        return equipped;
    }

    public static int points() {
        return points;
    }

    public static boolean busy() {
        return busy;
    }

    public static String notice() {
        return notice;
    }

    /**
     * Sends two requests at once, one for owned and equipped cosmetics and one for points. Only
     * the first reply clears busy, and the points reply may come back before or after it.
     */
    public static void refresh() {
        if (busy) {
            return;
        }
        busy = true;
        notice = "";

        final String name = me();
        get(API + "?action=by-username&username=" + enc(name))
                .thenAccept(
                        body -> class_310.method_1551().execute(() -> {
                            busy = false;
                            if (body == null) {
                                notice = "Could not reach wardrobe-site.example";
                                return;
                            }
                            readShelf(body);
                        }));
        get(API + "?action=mc-points&username=" + enc(name))
                .thenAccept(body -> class_310.method_1551().execute(() -> {
                    // A failed request keeps the old points; an unreadable reply sets them to
                    // zero.
                    if (body == null) return;
                    try {
                        points = JsonParser.parseString(body)
                                .getAsJsonObject()
                                .get("points")
                                .getAsInt();
                    } catch (Exception ignored) {
                        points = 0;
                    }
                }));
    }

    /**
     * owned is set before equipped is read, so a fault in the equipped part leaves the new owned
     * list next to the old equipped map. A missing owned array throws and only sets the notice; a
     * missing equipped object gives an empty map.
     */
    private static void readShelf(final String body) {
        try {
            final JsonObject root = JsonParser.parseString(body).getAsJsonObject();
            final List<Cosmetic> shelf = new ArrayList<>();
            for (JsonElement e : root.getAsJsonArray("owned")) {
                final Cosmetic piece = Cosmetic.from(e.getAsJsonObject());
                if (piece != null) {
                    shelf.add(piece);
                }
            }
            owned = shelf;

            final Map<String, Cosmetic> live = new HashMap<>();
            final JsonObject slots = root.getAsJsonObject("equipped");
            if (slots != null) {
                for (String slot : slots.keySet()) {
                    final Cosmetic piece = Cosmetic.from(slots.getAsJsonObject(slot));
                    if (piece != null) {
                        live.put(slot, piece);
                    }
                }
            }
            equipped = live;
        } catch (Exception e) {
            notice = "Unexpected reply from the site";
            LOG.warn("Could not read own cosmetics", e);
        }
    }

    public static void equip(final Cosmetic piece) {
        final JsonObject body = new JsonObject();
        body.addProperty("username", me());
        body.addProperty("cosmeticId", piece.id);
        act("mc-equip", body);
    }

    /**
     * Unequips by slot name instead of by cosmetic id.
     */
    public static void unequip(final String slot) {
        final JsonObject body = new JsonObject();
        body.addProperty("username", me());
        body.addProperty("slot", slot);
        act("mc-unequip", body);
    }

    /**
     * Same body as equip, sent to the mc-buy action.
     */
    public static void buy(final Cosmetic piece) {
        final JsonObject body = new JsonObject();
        body.addProperty("username", me());
        body.addProperty("cosmeticId", piece.id);
        act("mc-buy", body);
    }

    /**
     * Dropped without any notice while another locker request is pending.
     */
    private static void act(final String action, final JsonObject body) {
        if (busy) {
            return;
        }
        busy = true;
        notice = "";
        // A reply with an error key shows that text and changes nothing else; any other readable
        // JSON object counts as success.
        post(API + "?action=" + action, body.toString())
                .thenAccept(result -> class_310.method_1551().execute(() -> {
                    busy = false;
                    if (result == null) {
                        notice = "Could not reach wardrobe-site.example";
                        return;
                    }
                    try {
                        final JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
                        if (reply.has("error")) {
                            notice = reply.get("error").getAsString();
                            return;
                        }
                    } catch (Exception e) {
                        notice = "Unexpected reply from the site";
                        return;
                    }
                    WORN.clear(); // fetch every kit again, our own included
                    // busy was cleared above, so this refresh is not blocked by the action that
                    // led to it.
                    refresh();
                }));
    }

    // Fetches a texture from the site; null on any failure or non-200 reply.
    static CompletableFuture<byte[]> download(final String texturePath) {
        // The path is joined to SITE with a slash, and the whole download may take ten seconds,
        // against eight for API calls.
        final HttpRequest request = HttpRequest.newBuilder(URI.create(SITE + "/" + texturePath))
                .timeout(Duration.ofSeconds(10))
                .GET()
                .build();
        return http().sendAsync(request, HttpResponse.BodyHandlers.ofByteArray())
                .thenApply(r -> r.statusCode() == 200 ? r.body() : null)
                .exceptionally(e -> null);
    }

    /**
     * Asks for JSON within an eight-second request limit; post sets the same limit and headers and
     * adds the JSON body.
     */
    private static CompletableFuture<String> get(final String url) {
        final HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                .timeout(Duration.ofSeconds(8))
                .header("Accept", "application/json")
                .GET()
                .build();
        return send(request);
    }

    private static CompletableFuture<String> post(final String url, final String json) {
        final HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                .timeout(Duration.ofSeconds(8))
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json, StandardCharsets.UTF_8))
                .build();
        return send(request);
    }

    // The reply body, or null when the request itself fails.
    private static CompletableFuture<String> send(final HttpRequest request) {
        // Any status code yields its body, so an error page reaches the caller as text; only a
        // failed send, such as a timeout, gives null.
        return http().sendAsync(request, HttpResponse.BodyHandlers.ofString())
                .thenApply(HttpResponse::body)
                .exceptionally(e -> null);
    }
}
