/*
 * Tests the Justice menu through simulated chat commands, keys, clicks and typing, and checks the
 * results in Options and in the saved config files. The menu opens from "justice" or "jc" as a
 * command's first word in any case, or from Right Shift, and those commands are kept out of the
 * handler's sent list. Inside the menu, cards carry switches, and the search box filters cards by
 * the titles of their settings. A sheet opened from a card holds switches, choices, sliders, text
 * fields and key captures, and Escape closes the sheet, then the search, then the menu. The
 * helpers settle for 300 ms before reading any drawn text, because positions found before the
 * easing ends would send clicks to the wrong place.
 */
package dev.justice.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.justice.Game;
import dev.justice.config.Options;
import dev.justice.config.Store;
import dev.justice.input.Clock;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.class_11910;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_634;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuTest {

    @TempDir
    Path dir;

    @Test
    void openedByKeyAndCommandItsControlsWorkAndClosingSaves() throws Exception {
        class_310 client = Game.play(dir);
        // The handler's sent list records each command passed on, which shows which commands the
        // menu kept for itself.
        class_634 handler = client.field_1724.field_3944;
        handler.method_45730("say hi");
        handler.method_45730("justice");
        // The menu opens through a queued task, so the screen is only checked after runTasks.
        client.runTasks();
        assertInstanceOf(JusticeScreen.class, client.field_1755);
        Game.key(client, 256);
        assertNull(client.field_1755);
        handler.method_45730("jc");
        client.runTasks();
        assertInstanceOf(JusticeScreen.class, client.field_1755);
        // The menu commands never reach the server; the others do.
        assertEquals(List.of("/say hi"), handler.sent);
        Game.key(client, 256);

        Game.key(client, 260);   // Insert, the stopwatch key, starts the clock
        Game.key(client, 344);   // Right Shift
        client.runTasks();
        assertInstanceOf(JusticeScreen.class, client.field_1755);

        // A card's switch flips its option without opening the card's settings.
        class_332.Text zoom = find(settle(client), "Zoom");
        // The offset from the card's title lands on the card's switch rather than the card, so the
        // option flips but the sheet with "Zoom Key" stays closed.
        Game.click(client, zoom.x() + 12, zoom.y() + 20);
        assertFalse(Options.ZOOM.asBool());
        assertFalse(strings(client).contains("Zoom Key"));

        // Search finds a card by a setting's title; its sheet's switch, choice and slider.
        Game.type(client, "line width");
        assertFalse(strings(client).contains("Zoom"));
        press(client, "Block Overlay");
        press(client, "Rainbow");
        // One press on the choice row moves Style to its next value, "Fill".
        press(client, "Style");
        // The drag helper's track is taken as 154 px wide, so dx covers 47% of it.
        drag(client, "Line Width", 154 * 0.47);
        assertTrue(Options.BLOCK_OVERLAY_RAINBOW.asBool());
        assertEquals("Fill", Options.BLOCK_OVERLAY_STYLE.asChoice());
        assertEquals(3f, Options.BLOCK_OVERLAY_WIDTH.asFloat());   // 1 + 0.47 * 5, snapped to its step

        // A text field takes typing and backspace until Enter.
        for (int i = 0; i < 10; i++) Game.key(client, 259);
        settle(client);
        // Worked trace: the field starts at "gg", typing gives "gg!?", the erase drops "?", Enter
        // ends editing, and the later "x" is ignored, leaving "gg!".
        Game.type(client, "auto text");
        press(client, "Auto Text");
        press(client, "Message");
        Game.type(client, "!?");
        Game.key(client, 259);
        Game.key(client, 257);
        Game.type(client, "x");
        assertEquals("gg!", Options.AUTO_TEXT_LINE.asText());

        // A key capture takes the next key; Escape keeps the old one. The action runs.
        for (int i = 0; i < 9; i++) Game.key(client, 259);
        settle(client);
        Game.type(client, "stopwatch");
        press(client, "Stopwatch");
        // The first capture takes F9; the second capture is left with Escape, so 298 stays.
        press(client, "Start / Stop");
        Game.key(client, 298);   // F9
        press(client, "Start / Stop");
        Game.key(client, 256);
        assertEquals(298, Options.STOPWATCH_KEY.asKeybind().key());
        // The clock is still running from the Insert press earlier, and pressing Reset stops it.
        assertTrue(Clock.running());
        press(client, "Reset");
        assertFalse(Clock.running());

        // Escape closes the sheet, then clears the search, then closes the menu, which saves.
        Files.delete(dir.resolve("config/justice.json"));
        Files.delete(dir.resolve("config/justice-huds.json"));
        Game.key(client, 256);
        assertFalse(strings(client).contains("Reset"));
        Game.key(client, 256);
        assertTrue(strings(client).contains("Zoom"));
        Game.key(client, 256);
        assertNull(client.field_1755);
        Store.drain();
        JsonObject saved = JsonParser.parseString(Files.readString(dir.resolve("config/justice.json"))).getAsJsonObject();
        assertEquals("gg!", saved.get("autoTextLine").getAsString());
        assertEquals(298, saved.get("stopwatchKey").getAsInt());
        assertTrue(Files.exists(dir.resolve("config/justice-huds.json")));
    }

    @Test
    void onlyACommandsFirstWordCountsInAnyCase() {
        class_310 client = Game.play(dir);
        class_634 handler = client.field_1724.field_3944;
        // "jcx" is not the command word and "say justice" has it only as its second word, so
        // neither opens the menu and both reach the server.
        handler.method_45730("jcx");
        handler.method_45730("say justice");
        client.runTasks();
        assertNull(client.field_1755);
        // An upper-case command word followed by arguments still opens the menu.
        handler.method_45730("JC hello");
        client.runTasks();
        assertInstanceOf(JusticeScreen.class, client.field_1755);
        assertEquals(List.of("/jcx", "/say justice"), handler.sent);
    }

    @Test
    void slidersPinToTheirEndsAndARightClickCancelsACapture() throws Exception {
        class_310 client = Game.start(dir);
        client.method_1507(new JusticeScreen());
        Game.type(client, "zoom");
        press(client, "Zoom");
        // Dragging 400 px, past the end of the track, pins the zoom at its top of 10, and -100
        // pins it at its bottom of 1.5.
        drag(client, "Amount", 400);
        assertEquals(10f, Options.ZOOM_LEVEL.asFloat());
        drag(client, "Amount", -100);
        assertEquals(1.5f, Options.ZOOM_LEVEL.asFloat());

        press(client, "Zoom Key");
        // This press is built with class_11910(1, 0) instead of the (0, 0) used everywhere else,
        // and the test name calls it the right click that cancels the capture.
        client.field_1729.method_1601(1L, new class_11910(1, 0), 1);
        Game.key(client, 298);
        assertEquals(67, Options.ZOOM_KEY.asKeybind().key());   // still C
    }

    @Test
    void anotherCardTakesTypingAndKeyCaptureAwayFromTheSheetBefore() throws Exception {
        class_310 client = Game.start(dir);
        client.method_1507(new JusticeScreen());
        String line = Options.AUTO_TEXT_LINE.asText();
        // The search "s a" leaves both the Auto Text and Screenshot cards visible, so the test can
        // move from one to the other.
        Game.type(client, "s a");
        press(client, "Auto Text");
        press(client, "Message");
        // Pressing another card while the Message field is active takes typing away from it, so
        // the "x" leaves the line unchanged.
        press(client, "Screenshot");
        Game.type(client, "x");
        assertEquals(line, Options.AUTO_TEXT_LINE.asText());

        int send = Options.AUTO_TEXT_KEY.asKeybind().key();
        press(client, "Auto Text");
        press(client, "Send");
        press(client, "Screenshot");
        Game.key(client, 298);
        assertEquals(send, Options.AUTO_TEXT_KEY.asKeybind().key());
    }

    @Test
    void theOpenSheetTakesClicksOverTheControlsItCovers() throws Exception {
        class_310 client = Game.start(dir);
        // A blank 16 by 16 PNG is written first, so Reload Image has a file to import.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png",
                dir.resolve("config/justice-crosshair.png").toFile());
        client.method_1507(new JusticeScreen());
        Game.type(client, "crosshair");
        press(client, "Crosshair");
        // Reload Image lies over the Edit HUD bar at 640x360; its middle reloads the image.
        class_332.Text reload = find(settle(client), "Reload Image");
        // The point (+36, +4) is inside Reload Image, which at 640 by 360 overlaps the Edit HUD
        // bar, so the menu must stay open and the imported texture must be registered.
        Game.click(client, reload.x() + 36, reload.y() + 4);
        client.runTasks();
        assertInstanceOf(JusticeScreen.class, client.field_1755);
        assertNotNull(client.method_1531().method_4619(class_2960.method_60655("justice", "crosshair/imported")));

        // The sheet's header over the panel's close box closes nothing.
        for (int i = 0; i < 9; i++) Game.key(client, 259);
        settle(client);
        Game.type(client, "fullbright");
        press(client, "Fullbright");
        // The "x" label is the panel's close box, which the sheet's header covers; the sheet keeps
        // the click, so the menu and the Level row remain.
        press(client, "x");
        assertInstanceOf(JusticeScreen.class, client.field_1755);
        assertTrue(strings(client).contains("Level"));
    }

    /** Presses on a slider row's track and drags the pointer by dx along it. */
    private static void drag(class_310 client, String row, double dx) throws InterruptedException {
        class_332.Text title = find(settle(client), row);
        // A press 14 px below the row's title lands on its track, at the track's left end.
        client.field_1729.method_1600(1L, title.x() + 1, title.y() + 14);
        client.field_1729.method_1601(1L, new class_11910(0, 0), 1);
        client.field_1729.method_1600(1L, title.x() + dx, title.y() + 14);
        client.field_1729.method_1601(1L, new class_11910(0, 0), 0);
    }

    /** Draws frames for a third of a second, so the menu's easing settles. */
    private static class_332 settle(class_310 client) throws InterruptedException {
        return Game.frames(client, 300);
    }

    private static List<String> strings(class_310 client) throws InterruptedException {
        return settle(client).strings();
    }

    private static class_332.Text find(class_332 frame, String label) {
        // orElseThrow makes a label that was not drawn fail the test at once.
        return frame.texts.stream().filter(t -> t.value().equals(label)).findFirst().orElseThrow();
    }

    /** Lets the menu settle, then clicks on the text reading label. */
    private static void press(class_310 client, String label) throws InterruptedException {
        class_332.Text text = find(settle(client), label);
        Game.click(client, text.x() + 1, text.y() + 1);
    }
}
