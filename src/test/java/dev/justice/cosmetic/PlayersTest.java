/*
 * Serves a small wardrobe site from a data file, starts a world pointed at it and checks what
 * spawned players wear. Members get wings and an animated shield from the site plus a badge, and
 * keep their own elytra when a texture cannot be fetched; nothing is worn out of range or with
 * cosmetics off. A second test checks the local player's shield in the first-person hand. The site
 * and client are static and shared, and the first test leaves cosmetics off, so the second
 * switches them back on.
 */
package dev.justice.cosmetic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.justice.Game;
import dev.justice.config.Options;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import net.minecraft.class_10055;
import net.minecraft.class_1043;
import net.minecraft.class_11659;
import net.minecraft.class_11719;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import site.WardrobeSite;

class PlayersTest {

    @TempDir
    static Path dir;

    private static WardrobeSite site;
    private static class_310 client;

    @BeforeAll
    static void play() throws Exception {
        Files.createDirectories(dir.resolve("site/wings"));
        // A blank image: only that it is fetched and registered as a texture is checked.
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB), "png",
                dir.resolve("site/wings/angel.png").toFile());
        // Two frames with no timing: an animated GIF at a hundred milliseconds a frame.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(dir.resolve("site/ember.gif").toFile())) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            // Red, then blue, in the corner pixel, so the two frames differ.
            for (int colour : new int[]{0xFF0000, 0x0000FF}) {
                BufferedImage frame = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
                frame.setRGB(0, 0, colour);
                writer.writeToSequence(new IIOImage(frame, null, null), null);
            }
            writer.endWriteSequence();
        }
        // Cosmetic 3 names a file that is never written, so Bob's wings cannot be fetched; Cara
        // has no entry, and Player wears only the shield.
        Files.writeString(dir.resolve("site/data.json"), """
                {"cosmetics": [{"id": 1, "name": "Angel", "type": "wings", "texturePath": "wings/angel.png"},
                               {"id": 2, "name": "Ember", "type": "shield", "texturePath": "ember.gif"},
                               {"id": 3, "name": "Lost", "type": "wings", "texturePath": "wings/lost.png"}],
                 "players": {"Alex": {"equipped": {"wings": 1, "shield": 2}}, "Bob": {"equipped": {"wings": 3}},
                             "Player": {"equipped": {"shield": 2}}}}
                """);
        // The site runs before the property points at its address and before the client starts, so
        // the client's first requests find it.
        site = WardrobeSite.start(dir.resolve("site/data.json"));
        System.setProperty("justice.site", site.url());
        client = Game.play(dir.resolve("run"));
        // With the local player at the origin, the spawns at x 3, -3 and 0 are within range, and
        // Alex's later move to x 80 is out of it.
        client.field_1724.method_5814(0, 64, 0);
    }

    @AfterAll
    static void stop() {
        site.stop();
    }

    /** A player in the world wearing an elytra and holding a shield. */
    private static class_1657 spawn(String name, double x) {
        class_1657 player = new class_1657(client.field_1687, name);
        player.method_5814(x, 64, 0);
        player.equipment.put(class_1304.field_6174, new class_1799(class_1802.field_8833, 1));
        player.method_31548().method_5447(0, new class_1799(class_1802.field_8255, 1));
        client.field_1687.entities.add(player);
        return player;
    }

    /** Draws frames until the world's submissions pass, or five seconds have gone. */
    private static List<class_11659.Model> until(Predicate<List<class_11659.Model>> done) throws Exception {
        // Returns the queue as drawn in the last frame whether or not the check passed, so callers
        // still assert on the result.
        Game.frames(client, 5000, frame -> done.test(client.field_1769.queue.models));
        return client.field_1769.queue.models;
    }

    private static long ours(List<class_11659.Model> models) {
        // Counts the models whose texture sits in the justice namespace, which are the cosmetics
        // rather than the game's own textures.
        return models.stream().filter(m -> m.layer().texture().method_12836().equals("justice")).count();
    }

    private static String name(class_11659.Model model) {
        return ((class_10055) model.state()).field_53337.getString();
    }

    @Test
    void membersWearWingsAndShieldsFromTheSiteAndABadge() throws Exception {
        class_1657 alex = spawn("Alex", 3);
        spawn("Bob", -3);
        spawn("Cara", 0);
        // Per player: the elytra or wings, then the shield. Players are asked in batches, so Bob
        // comes a sweep after Alex.
        List<class_11659.Model> models = until(m -> ours(m) == 2 && name(m.get(2)).startsWith("\ue000"));
        // Two models for each of the three players, queued in spawn order: Alex at 0 and 1, Bob at
        // 2 and 3, and Cara at 4 and 5.
        assertEquals(6, models.size());

        class_11659.Model wings = models.get(0);
        assertEquals(class_2960.method_60655("justice", "cosmetic/wings/angel.png"), wings.layer().texture());
        assertInstanceOf(class_1043.class, client.method_1531().method_4619(wings.layer().texture()));
        class_2561 badged = ((class_10055) wings.state()).field_53337;
        assertEquals("\ue000 Alex", badged.getString());
        // The badge glyph takes its font, justice:badge, from the first sibling's style.
        assertEquals(new class_11719.class_11721(class_2960.method_60655("justice", "badge")),
                badged.method_10855().get(0).method_10866().font());
        // Bob is a member whose wings cannot be fetched: a badge over his own elytra. Cara is no member.
        assertEquals("\ue000 Bob", name(models.get(2)));
        assertEquals("minecraft", models.get(2).layer().texture().method_12836());
        assertEquals("Cara", name(models.get(4)));

        // The shield is the animated GIF, and it moves.
        class_1043 shield = (class_1043) client.method_1531().method_4619(models.get(1).layer().texture());
        // A snapshot of the upload count; a higher count later shows the texture being rewritten
        // as the GIF advances.
        int uploads = shield.uploads;
        until(m -> shield.uploads > uploads);
        assertTrue(shield.uploads > uploads);

        // Out of range, or with cosmetics off, nothing is worn.
        alex.method_5814(80, 64, 0);
        // A check that always passes draws just one frame.
        assertEquals(0, ours(until(m -> true)));
        alex.method_5814(3, 64, 0);
        // Left off when this test ends; the next test turns it back on.
        Options.COSMETICS.set(false);
        assertEquals(0, ours(until(m -> true)));
    }

    @Test
    void theOwnShieldShowsInTheFirstPersonHand() throws Exception {
        Options.COSMETICS.set(true);
        // Player wears only the shield in the site data, so exactly one justice model is expected
        // in the hand queue.
        client.field_1724.method_31548().method_5447(0, new class_1799(class_1802.field_8255, 1));
        Game.frames(client, 5000, frame -> ours(client.field_1773.handQueue.models) > 0);
        assertEquals(1, ours(client.field_1773.handQueue.models));
    }
}
