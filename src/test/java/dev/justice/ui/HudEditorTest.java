/*
 * Tests the HUD editor by driving a simulated client with pointer and key events on a 640 by 360
 * screen. Element positions are read through left(640) and top(360), and x, y and scale are
 * fractions the editor keeps on each HudElement. The first test opens the editor from the menu's
 * "Edit HUD" text, then drags the FPS readout, resizes it with the wheel, resets it with R, and
 * checks that closing writes config/justice-huds.json. The second test checks that a press on
 * empty space moves nothing and that the far edges snap. Both tests use guide, which looks for the
 * snap line in the drawn frame.
 */
package dev.justice.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.justice.Game;
import dev.justice.config.Store;
import dev.justice.hud.HudEditor;
import dev.justice.hud.HudElement;
import dev.justice.hud.Huds;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_332;
import net.minecraft.class_8030;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudEditorTest {

    @TempDir
    Path dir;

    @Test
    void dragSnapsWheelResizesRResetsAndClosingSaves() throws Exception {
        // Game.play gives a client with a world loaded, while the second test uses Game.start; the
        // key press opens the menu, and the screen only appears once the queued tasks run.
        class_310 client = Game.play(dir);
        Game.key(client, 344);
        client.runTasks();
        // Clicking one pixel inside the drawn text's origin hits the "Edit HUD" control without
        // knowing its size.
        class_332.Text dock = client.frame().texts.stream().filter(t -> t.value().equals("Edit HUD")).findFirst().orElseThrow();
        Game.click(client, dock.x() + 1, dock.y() + 1);
        client.frame();
        // field_1755 holds the open screen, and null means none is open.
        assertInstanceOf(HudEditor.class, client.field_1755);

        // Drag the FPS readout to 3 px right of the middle: it snaps there and the guide shows.
        HudElement fps = Huds.all()[0];
        class_312 mouse = client.field_1729;
        // The readout's top-left corner in screen pixels, at the 640 by 360 size the whole test
        // uses.
        float left = fps.left(640), top = fps.top(360);
        // Pressing one pixel inside the corner grabs the element, and the 1 px grab offset is kept
        // while dragging.
        mouse.method_1600(1L, left + 1, top + 1);
        mouse.method_1601(1L, new class_11910(0, 0), 1);
        // A centred element's left edge would sit at (640 - scaledWidth) / 2, so ending a few
        // pixels past it tests the pull toward the middle rather than exact placement.
        mouse.method_1600(1L, (640 - fps.scaledWidth()) / 2 + 3, top + 1);
        assertEquals(0.5f, fps.x);
        // 320 is half of 640, so the guide drawn is the centre line.
        assertTrue(guide(client, 320));
        // After release the guide is no longer drawn, so it only shows during a drag.
        mouse.method_1601(1L, new class_11910(0, 0), 0);
        assertFalse(guide(client, 320));

        // The wheel over it resizes it within 0.5 and 3.
        mouse.method_1600(1L, 320, fps.top(360) + fps.scaledHeight() / 2);
        // Forty wheel steps are far more than the range needs, so the two asserts show the clamp
        // at each end rather than the step size.
        mouse.method_1598(1L, 0, 40);
        assertEquals(3f, fps.scale);
        mouse.method_1598(1L, 0, -40);
        assertEquals(0.5f, fps.scale);

        // R puts x back to homeX and scale back to 1 while the pointer is over the element.
        Game.key(client, 82);   // R
        assertEquals(fps.homeX, fps.x);
        assertEquals(1f, fps.scale);

        // Closing saves the layout, last resized to 1.2.
        mouse.method_1600(1L, fps.left(640) + 1, fps.top(360) + 1);
        // Starting from the reset scale of 1, two wheel steps give the 1.2 checked in the saved
        // file.
        mouse.method_1598(1L, 0, 2);
        Game.key(client, 256);
        assertNull(client.field_1755);
        // Drained before the file is read, as in MenuTest, so the read sees what closing wrote.
        Store.drain();
        JsonObject saved = JsonParser.parseString(Files.readString(dir.resolve("config/justice-huds.json"))).getAsJsonObject();
        // The scale goes through float arithmetic and JSON, so the check allows a 1e-5 margin.
        assertEquals(1.2f, saved.getAsJsonObject("fps").get("scale").getAsFloat(), 1e-5f);
    }

    @Test
    void emptySpaceGrabsNothingAndTheFarEdgesSnap() {
        class_310 client = Game.start(dir);
        // No world is loaded here, and the editor is opened directly instead of through the menu.
        client.method_1507(new HudEditor());
        HudElement fps = Huds.all()[0];
        class_312 mouse = client.field_1729;
        // (320, 200) lies outside the readout at its home position, so this press grabs nothing,
        // and the drag to the corner must leave x at homeX.
        mouse.method_1600(1L, 320, 200);
        mouse.method_1601(1L, new class_11910(0, 0), 1);
        mouse.method_1600(1L, 630, 355);
        mouse.method_1601(1L, new class_11910(0, 0), 0);
        assertEquals(fps.homeX, fps.x);

        mouse.method_1600(1L, fps.left(640) + 1, fps.top(360) + 1);
        mouse.method_1601(1L, new class_11910(0, 0), 1);
        // With the 1 px grab offset the element's right edge ends at 637 and its bottom at 357,
        // each 3 px short of the far edges, and both snap to 1.
        mouse.method_1600(1L, 638 - fps.scaledWidth(), 358 - fps.scaledHeight());
        assertEquals(1f, fps.x);
        assertEquals(1f, fps.y);
        // 639 is the last pixel column of a 640-wide screen, where the right-edge guide is drawn.
        assertTrue(guide(client, 639));
    }

    /** Whether the frame drew a full-height guide line at x. */
    private static boolean guide(class_310 client, int x) {
        return client.frame().state().elements.stream()
                .anyMatch(shape -> shape.comp_4274().equals(new class_8030(x, 0, 2, 361)));
    }
}
