/*
 * Tests the Justice title screen that appears when a class_442 screen is set. Each row opens its
 * screen, and Escape returns to the same title object. The Vanilla Menu and Justice Menu buttons
 * switch between the two title screens and save titleScreen to config/justice.json, and Quit stops
 * the client. Vanilla screens opened with no world get the Backdrop texture instead of their own
 * background, while a loaded world keeps the vanilla one. Closing the HUD editor with no world
 * must land on whichever title is in use. Saves are written off the test thread, so saved polls
 * the file instead of reading it once.
 */
package dev.justice.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.justice.Game;
import dev.justice.Justice;
import dev.justice.config.Options;
import dev.justice.hud.HudEditor;
import dev.justice.ui.menu.JusticeServers;
import dev.justice.ui.menu.JusticeTitle;
import dev.justice.ui.menu.JusticeWorlds;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TitleTest {

    private static final String BACKDROP = "justice:textures/gui/bg.png";
    private static final String VANILLA = "minecraft:textures/gui/menu_background.png";

    @TempDir
    Path dir;

    @Test
    void rowsOpenTheirScreensTheSwitchGoesBothWaysAndQuitStops() throws Exception {
        class_310 client = Game.start(dir);
        // Setting a class_442 yields a JusticeTitle while the Justice title option is on.
        client.method_1507(new class_442());
        class_437 title = assertInstanceOf(JusticeTitle.class, client.field_1755);

        press(client, "Singleplayer");
        assertInstanceOf(JusticeWorlds.class, client.field_1755);
        Game.key(client, 256);
        press(client, "Multiplayer");
        assertInstanceOf(JusticeServers.class, client.field_1755);
        Game.key(client, 256);
        press(client, "Client");
        assertInstanceOf(JusticeScreen.class, client.field_1755);
        Game.key(client, 256);
        press(client, "Options");
        assertInstanceOf(class_429.class, client.field_1755);
        // With no world, a vanilla screen gets the Backdrop instead of its own background.
        assertTrue(textures(client).contains(BACKDROP));
        assertFalse(textures(client).contains(VANILLA));
        Game.key(client, 256);
        // assertSame shows that Escape from Options returns to the title object that was already
        // open, not to a new one.
        assertSame(title, client.field_1755);

        // Vanilla Menu saves the choice and opens the vanilla title; its Justice Menu button turns it back.
        press(client, "Vanilla Menu");
        // The exact class is compared, so a subclass of class_442 would not pass here.
        assertSame(class_442.class, client.field_1755.getClass());
        assertTrue(saved(dir.resolve("config/justice.json"), "\"titleScreen\":false"));
        assertTrue(textures(client).contains(VANILLA));
        press(client, "Justice Menu");
        assertInstanceOf(JusticeTitle.class, client.field_1755);
        assertTrue(Options.TITLE.asBool());
        // Saved before the run folder goes.
        assertTrue(saved(dir.resolve("config/justice.json"), "\"titleScreen\":true"));

        press(client, "Quit");
        // Quit makes isRunning false on the simulated client.
        assertFalse(client.isRunning());
    }

    @Test
    void closingTheHudEditorWithNoWorldShowsTheTitleInUse() throws Exception {
        class_310 client = Game.start(dir);
        client.method_1507(new class_442());
        press(client, "Client");
        press(client, "Edit HUD");
        client.runTasks();
        assertInstanceOf(HudEditor.class, client.field_1755);
        Game.key(client, 256);
        assertInstanceOf(JusticeTitle.class, client.field_1755);

        // With the option off the game's own title shows, with its way back.
        press(client, "Vanilla Menu");
        // With the option off, the editor is opened directly, because the Client row belongs to
        // the Justice title.
        Justice.openEditor();
        client.runTasks();
        Game.key(client, 256);
        assertSame(class_442.class, client.field_1755.getClass());
        press(client, "Justice Menu");
        assertInstanceOf(JusticeTitle.class, client.field_1755);
        assertTrue(saved(dir.resolve("config/justice.json"), "\"titleScreen\":true"));
    }

    @Test
    void aLoadedWorldKeepsTheVanillaBackground() {
        class_310 client = Game.play(dir);
        // A world is loaded through Game.play, so this Options screen must keep the vanilla
        // background.
        client.method_1507(new class_429(null, client.field_1690));
        assertTrue(textures(client).contains(VANILLA));
        assertFalse(textures(client).contains(BACKDROP));
    }

    private static List<String> textures(class_310 client) {
        return client.frame().textures.stream().map(t -> t.id().toString()).toList();
    }

    /** Waits up to two seconds for the settings writer to put the text in the file. */
    private static boolean saved(Path file, String text) throws Exception {
        // One hundred tries 20 ms apart give the two seconds.
        for (int i = 0; i < 100; i++) {
            if (Files.exists(file) && Files.readString(file).contains(text)) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Draws a frame and clicks on the text it drew reading label. */
    private static void press(class_310 client, String label) {
        // Unlike the list tests, this press does not wait before clicking.
        class_332.Text text = client.frame().texts.stream().filter(t -> t.value().equals(label)).findFirst().orElseThrow();
        Game.click(client, text.x() + 1, text.y() + 1);
    }
}
