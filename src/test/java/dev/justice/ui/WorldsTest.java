/*
 * Tests the singleplayer list against world folders written into the temporary saves directory.
 * The world helper creates saves/<folder>, with a level.json when details are given. Rows are
 * sorted with the most recently played first and show mode, hardcore and date details, plus the
 * icon registered as minecraft:worlds/<folder>/icon when icon.png can be read. Edit, Create,
 * Delete and Play are driven through their screens and callbacks. Another test checks that a bare
 * folder still lists with defaults, and that Play or Delete with nothing selected, or a declined
 * delete, changes nothing.
 */
package dev.justice.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.justice.Game;
import dev.justice.ui.menu.JusticeWorlds;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_410;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_524;
import net.minecraft.class_525;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldsTest {

    @TempDir
    Path dir;

    @Test
    void listsTheSavesThenEditsCreatesDeletesAndPlays() throws Exception {
        // Beta's lastPlayed is 86,400,000 ms (one day) later than Alpha's, so Beta must be listed
        // first.
        world("alpha", "{\"name\": \"Alpha\", \"lastPlayed\": 1709467200000}");
        world("beta", "{\"name\": \"Beta\", \"lastPlayed\": 1709553600000, \"gameMode\": \"creative\", \"hardcore\": true}");
        // Only Beta gets an icon, so the texture check names Beta's folder.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", dir.resolve("saves/beta/icon.png").toFile());
        class_310 client = Game.start(dir);
        client.method_1507(new class_442());
        press(client, "Singleplayer");
        class_437 worlds = assertInstanceOf(JusticeWorlds.class, client.field_1755);

        // The most recently played first, each with its details and its icon if it has one.
        class_332 frame = until(client, "Alpha");
        List<String> shown = frame.strings();
        assertTrue(shown.indexOf("Beta") < shown.indexOf("Alpha"));
        assertTrue(shown.stream().anyMatch(s -> s.startsWith("Creative Mode \u00b7 Hardcore \u00b7 1.21.11 \u00b7 ") && s.endsWith("2024")));
        assertTrue(frame.textures.stream().anyMatch(t -> t.id().toString().equals("minecraft:worlds/beta/icon")));

        press(client, "Beta");
        press(client, "Edit");
        class_524 edit = assertInstanceOf(class_524.class, client.field_1755);
        // The edit screen works on the selected world's folder name, "beta", not its display name.
        assertEquals("beta", edit.session.method_27005());
        // Declining returns to the same list screen without changes.
        edit.callback.accept(false);
        assertSame(worlds, client.field_1755);
        press(client, "Create");
        assertInstanceOf(class_525.class, client.field_1755);
        Game.key(client, 256);
        assertSame(worlds, client.field_1755);

        // Delete asks first; agreeing removes the folder and the list reads the saves again.
        press(client, "Beta");
        press(client, "Delete");
        // Confirming the class_410 prompt removes saves/beta from disk before control comes back
        // to the list.
        assertInstanceOf(class_410.class, client.field_1755).callback.accept(true);
        assertFalse(Files.exists(dir.resolve("saves/beta")));
        assertSame(worlds, client.field_1755);
        // The list reads the saves folder again, so Beta is gone from the drawn rows.
        assertFalse(until(client, "Alpha").strings().contains("Beta"));

        press(client, "Alpha");
        press(client, "Play");
        // method_41735().started records the folder that was started, and a world is loaded
        // afterwards.
        assertEquals("alpha", client.method_41735().started);
        assertNotNull(client.field_1687);
    }

    @Test
    void aBareFolderStillListsAndDeclinedOrUnselectedActionsDoNothing() throws Exception {
        // A null level writes no level.json, and the icon file is text, not a PNG.
        world("plain", null);
        Files.writeString(dir.resolve("saves/plain/icon.png"), "not a png");
        class_310 client = Game.start(dir);
        client.method_1507(new JusticeWorlds(null));

        // No details: the folder's name, no date; an unreadable icon leaves the placeholder.
        class_332 frame = until(client, "plain");
        // With no level.json the row falls back to the folder name and the defaults, with no date
        // part.
        assertTrue(frame.strings().contains("Survival Mode \u00b7 1.21.11"));
        // The unreadable icon registers no worlds/ texture, so the placeholder is drawn.
        assertTrue(frame.textures.stream().noneMatch(t -> t.id().toString().contains("worlds/")));

        // Play and Delete with no row selected must leave the screen as it is and start nothing.
        press(client, "Play");
        press(client, "Delete");
        assertInstanceOf(JusticeWorlds.class, client.field_1755);
        assertNull(client.method_41735().started);
        press(client, "plain");
        press(client, "Delete");
        // Declining the prompt keeps the folder and its files.
        assertInstanceOf(class_410.class, client.field_1755).callback.accept(false);
        assertTrue(Files.exists(dir.resolve("saves/plain/icon.png")));
        until(client, "plain");
    }

    private void world(String folder, String level) throws Exception {
        Files.createDirectories(dir.resolve("saves").resolve(folder));
        if (level != null) Files.writeString(dir.resolve("saves").resolve(folder).resolve("level.json"), level);
    }

    /** Draws frames until one shows the text, for up to two seconds. */
    private static class_332 until(class_310 client, String label) throws InterruptedException {
        class_332 last = Game.frames(client, 2000, frame -> frame.strings().contains(label));
        // Game.frames returns the last frame drawn, so a frame that never showed the label fails
        // here with its name.
        if (!(last.strings().contains(label))) throw new AssertionError("never drawn: " + label);
        return last;
    }

    /** Clicks the text, after the quarter second that keeps two clicks from being a double click. */
    private static void press(class_310 client, String label) throws InterruptedException {
        // 260 ms is just over the quarter second, so consecutive presses are not read as a double
        // click.
        Thread.sleep(260);
        class_332.Text text = until(client, label).texts.stream().filter(t -> t.value().equals(label)).findFirst().orElseThrow();
        Game.click(client, text.x() + 1, text.y() + 1);
    }
}
