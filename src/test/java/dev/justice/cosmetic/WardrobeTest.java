/*
 * Runs a real game client against a local WardrobeSite, serving a data.json catalogue and PNG
 * textures from a temporary folder. It checks texture fetching through Skins and the in-game
 * wardrobe shelf. play starts the site, puts its url in the justice.site system property and
 * starts the client. The static site and client are shared by every test, and the method-name
 * order decides which test runs first. The helpers find drawn labels in a captured class_332
 * frame, click 2 pixels inside them, decide whether a row is marked worn, and read the preview
 * entity's render state. The last test swaps the shared client for a fresh one started on the
 * title screen.
 */
package dev.justice.cosmetic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.justice.Game;

import java.awt.image.BufferedImage;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import net.minecraft.class_10055;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_442;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

import site.WardrobeSite;

// By name, so the title's own client starts after the world tests are done with theirs.
@TestMethodOrder(MethodOrderer.MethodName.class)
class WardrobeTest {

    /**
     * Static, so all tests share one folder, and the textures written by one test stay there for
     * later ones.
     */
    @TempDir
    static Path dir;

    private static WardrobeSite site;
    private static class_310 client;

    @BeforeAll
    static void play() throws Exception {
        // Only these three textures get files. The hat and aura paths listed in data.json have
        // nothing behind them.
        for (String texture : new String[]{"capes/red.png", "capes/gold.png", "wings/angel.png"}) {
            Path file = dir.resolve("site").resolve(texture);
            Files.createDirectories(file.getParent());
            ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB), "png", file.toFile());
        }
        // Player owns all eight cosmetics and wears only item 2, the wings, so the shelf starts
        // with Angel Wings worn and no cape.
        Files.writeString(dir.resolve("site/data.json"), """
                {"cosmetics": [{"id": 1, "name": "Red Cape", "type": "cape", "rarity": "rare", "texturePath": "capes/red.png"},
                               {"id": 2, "name": "Angel Wings", "type": "wings", "texturePath": "wings/angel.png"},
                               {"id": 3, "name": "Gold Cape", "type": "cape", "texturePath": "capes/gold.png"},
                               {"id": 4, "name": "Top Hat", "type": "hat", "texturePath": "hats/top.png"},
                               {"id": 5, "name": "Cap", "type": "hat", "texturePath": "hats/cap.png"},
                               {"id": 6, "name": "Crown", "type": "hat", "texturePath": "hats/crown.png"},
                               {"id": 7, "name": "Halo", "type": "aura", "texturePath": "auras/halo.png"},
                               {"id": 8, "name": "Flame", "type": "aura", "texturePath": "auras/flame.png"}],
                 "players": {"Player": {"owned": [1, 2, 3, 4, 5, 6, 7, 8], "equipped": {"wings": 2}}}}
                """);
        site = WardrobeSite.start(dir.resolve("site/data.json"));
        // Set before Game.play, so the site's address is already in place when the client starts.
        System.setProperty("justice.site", site.url());
        client = Game.play(dir.resolve("run"));
    }

    @AfterAll
    static void stop() {
        site.stop();
    }

    /** Draws frames until one passes, or five seconds have gone. */
    private static class_332 until(Predicate<class_332> done) throws Exception {
        // Draws frames on the shared client until the predicate passes or 5000 ms have gone, and
        // returns the last frame drawn.
        return Game.frames(client, 5000, done);
    }

    private static class_332.Text text(class_332 frame, String value) {
        // Returns the first drawn text equal to value. orElseThrow fails the test if the label is
        // not on screen.
        return frame.texts.stream().filter(t -> t.value().equals(value)).findFirst().orElseThrow();
    }

    private static void click(class_332 frame, String label) {
        // Clicks 2 pixels right of and below the label's top-left corner, so the click lands on
        // the label itself.
        Game.click(client, text(frame, label).x() + 2, text(frame, label).y() + 2);
    }

    /** Whether the row of this name is marked worn. */
    private static boolean worn(class_332 frame, String name) {
        // A row counts as worn when its name is drawn and some "worn" label sits within 12 pixels
        // of it vertically. If the name were missing, text() would throw, so the contains check
        // has to come first.
        return frame.strings().contains(name) && frame.texts.stream()
                .anyMatch(t -> t.value().equals("worn") && Math.abs(t.y() - text(frame, name).y()) < 12);
    }

    private static class_10055 preview(class_332 frame) {
        // Assumes the preview player is the first entity drawn in the frame.
        return (class_10055) frame.entities.get(0).state();
    }

    @Test
    void aTextureIsDownloadedOnceWhileItWaitsForItsUpload() throws Exception {
        // Only the first two paths get a file; "capes/none.png" has no file, which is why its
        // lookup is expected to stay null.
        String[] paths = {"capes/blue.png", "capes/green.png", "capes/none.png"};
        for (int i = 0; i < 2; i++) {
            ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB), "png",
                    dir.resolve("site").resolve(paths[i]).toFile());
        }
        for (String path : paths) Skins.get(path);
        // Both are decoded before the next ask, and only one is uploaded a frame.
        Game.frames(client, 300);
        // The predicate always returns false, so frames are drawn for the whole 500 ms, asking for
        // all three paths again on every frame.
        Game.frames(client, 500, f -> {
            for (String path : paths) Skins.get(path);
            return false;
        });
        assertNotNull(Skins.get(paths[0]));
        assertNotNull(Skins.get(paths[1]));
        assertNull(Skins.get(paths[2]));
        // Each path, including the missing one, is expected to have been requested from the site
        // exactly once despite the repeated asks.
        for (String path : paths) assertEquals(1, site.fetched(path), path);
    }

    @Test
    void pathsThatDifferInCaseOrPunctuationKeepTheirOwnTextures() throws Exception {
        String[] paths = {"capes/red.png", "Capes/Red.png", "capes-red.png"};
        for (String path : paths) {
            Files.createDirectories(dir.resolve("site").resolve(path).getParent());
            ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB), "png", dir.resolve("site").resolve(path).toFile());
        }
        // Waits up to 3000 ms until all three paths have an id.
        Game.frames(client, 3000, f -> Arrays.stream(paths).allMatch(path -> Skins.id(path) != null));
        // Three distinct non-null ids means no two of these paths were mapped to the same texture.
        assertEquals(3, Arrays.stream(paths).map(Skins::id).filter(Objects::nonNull).distinct().count());
    }

    @Test
    void theShelfListsSearchesWearsTakesOffRefreshesAndPreviews() throws Exception {
        Game.key(client, GLFW.GLFW_KEY_RIGHT_SHIFT);
        // The test expects right shift to bring up a screen with a "Wardrobe" label.
        click(until(f -> f.strings().contains("Wardrobe")), "Wardrobe");
        class_332 frame = until(f -> worn(f, "Angel Wings"));
        assertTrue(worn(frame, "Angel Wings"));
        assertFalse(worn(frame, "Red Cape"));
        // "No cape" is expected because data.json equips wings but no cape.
        assertTrue(frame.strings().contains("No cape"));

        // Scrolled to the end of the shelf, a search that leaves two rows still shows them.
        client.field_1729.method_1598(1L, 0, -10);
        Game.frames(client, 300);
        Game.type(client, "cape");
        until(f -> f.strings().contains("Red Cape"));
        frame = Game.frames(client, 300);
        // After typing "cape", the wings row is expected to be filtered out.
        assertFalse(frame.strings().contains("Angel Wings"));
        // The chosen cape goes on the previewed player once its texture is in.
        click(frame, "Red Cape");
        frame = until(f -> preview(f).field_53520.comp_1627() != null);
        // The texture id is the "justice" namespace with "cosmetic/" put in front of the
        // catalogue's texturePath.
        assertEquals(class_2960.method_60655("justice", "cosmetic/capes/red.png"),
                preview(frame).field_53520.comp_1627().comp_3627());
        assertTrue(preview(frame).field_53532);

        click(frame, "Wear");
        frame = until(f -> worn(f, "Red Cape"));
        assertTrue(worn(frame, "Red Cape"));
        click(frame, "Take Off");
        assertFalse(worn(until(f -> !worn(f, "Red Cape")), "Red Cape"));

        // Worn from elsewhere: the shelf shows it once refreshed.
        HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(site.url() + "/api/cosmetics.php?action=mc-equip"))
                        .POST(HttpRequest.BodyPublishers.ofString("{\"username\": \"Player\", \"cosmeticId\": 1}"))
                        .build(),
                HttpResponse.BodyHandlers.discarding());
        // Taken before any refresh: the change made on the site is not expected to show yet.
        assertFalse(worn(frame = client.frame(), "Red Cape"));
        click(frame, "Refresh");
        assertTrue(worn(until(f -> worn(f, "Red Cape")), "Red Cape"));
    }

    @Test
    void theTitleWardrobeDrawsEachOwnedCapesArt() throws Exception {
        // Replaces the shared client with one started in its own folder, and then sets the
        // class_442 screen on it.
        client = Game.start(dir.resolve("title"));
        client.method_1507(new class_442());
        // What the world tests left loaded goes, so both capes are fetched from the title.
        Skins.drop("capes/red.png");
        Skins.drop("capes/gold.png");
        click(until(f -> f.strings().contains("Client")), "Client");
        click(until(f -> f.strings().contains("Wardrobe")), "Wardrobe");
        class_2960 red = class_2960.method_60655("justice", "cosmetic/capes/red.png");
        class_2960 gold = class_2960.method_60655("justice", "cosmetic/capes/gold.png");
        // Passes only when both cape ids appear among the frame's drawn textures.
        Predicate<class_332> both = f -> f.textures.stream().map(class_332.Texture::id)
                .filter(Set.of(red, gold)::contains).distinct().count() == 2;
        assertTrue(both.test(until(both)));
    }
}
