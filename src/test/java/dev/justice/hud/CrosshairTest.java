/*
 * Checks the custom crosshair: the three built-in styles, a PNG imported from
 * config/justice-crosshair.png, the fall back to the built-in shape, the offsets, hiding, and the
 * hit marker. The png helper writes a blank square image of the given size to that file. image()
 * finds the imported texture in a frame. centre() counts the shapes whose boxes sit near the
 * middle of the 640 by 360 frame and measures how wide they span together. Hit markers are
 * switched off where they would add shapes to that count.
 */
package dev.justice.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.justice.Game;
import dev.justice.config.Options;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CrosshairTest {

    /**
     * The id the imported image is expected to be registered and drawn under.
     */
    private static final class_2960 IMPORTED = class_2960.method_60655("justice", "crosshair/imported");
    private static final class_2960 VANILLA = class_2960.method_60656("hud/crosshair");

    @TempDir
    Path dir;

    @Test
    void drawsEachStyleOrTheImportedImageInsteadOfTheVanillaOne() throws Exception {
        class_310 client = Game.play(dir);
        Options.HIT_MARKER.set(false);
        Options.CROSSHAIR_STYLE.set(0);
        Options.CROSSHAIR.set(true);
        // Cross: four arms reaching 2 + 5 either side; Dot: one square; Ring: a 10 wide frame.
        class_332 frame = client.frame();
        assertEquals(0, frame.textures.stream().filter(t -> t.id().equals(VANILLA)).count());
        // The cross is four shapes spanning 14 pixels, which is 2 + 5 on each side of the middle.
        assertEquals(4, centre(frame)[0]);
        assertEquals(14, centre(frame)[1]);
        Options.CROSSHAIR_STYLE.set(1);
        assertEquals(1, centre(client.frame())[0]);
        Options.CROSSHAIR_STYLE.set(2);
        assertEquals(4, centre(client.frame())[0]);
        // The ring is four shapes spanning 10 pixels.
        assertEquals(10, centre(client.frame())[1]);

        // The image is read once, on "Reload Image", and drawn at its scale.
        png(16);
        Options.CROSSHAIR_SCALE.set(2f);
        Options.CROSSHAIR_RELOAD.action.run();
        // A 16 pixel image at scale 2 is 32 wide, centred at 320 - 16 = 304 and 180 - 16 = 164.
        assertEquals(new class_332.Texture(IMPORTED, 304, 164, 32, 32, -1), image(client.frame()));
        // While the image is drawn, no shapes are drawn near the middle.
        assertEquals(0, centre(client.frame())[0]);
        class_1043 first = (class_1043) client.method_1531().method_4619(IMPORTED);
        png(8);
        // The file was rewritten at 8 pixels but not reloaded, so the image still draws at 32, the
        // 16 pixel image doubled.
        assertEquals(32, image(client.frame()).width());
        assertSame(first, client.method_1531().method_4619(IMPORTED));
        Options.CROSSHAIR_RELOAD.action.run();
        assertSame(first, client.method_1531().method_4619(IMPORTED)); // until the next frame
        // After the reload and a frame, the 8 pixel image draws at 8 * 2 = 16.
        assertEquals(16, image(client.frame()).width());
        assertNotSame(first, client.method_1531().method_4619(IMPORTED));
        // The replaced texture's image is expected to be closed.
        assertTrue(first.method_4525().closed());
    }

    @Test
    void fallsBackToTheBuiltInOneAndHidesWithTheHudOrOutOfFirstPerson() throws Exception {
        class_310 client = Game.play(dir);
        Options.HIT_MARKER.set(false);
        Options.CROSSHAIR_STYLE.set(1);
        Options.CROSSHAIR.set(false);
        // With the custom crosshair off, the vanilla sprite is drawn once.
        assertEquals(1, client.frame().textures.stream().filter(t -> t.id().equals(VANILLA)).count());
        Options.CROSSHAIR.set(true);
        // A missing file, then one that is no PNG, leave the built-in dot.
        Options.CROSSHAIR_RELOAD.action.run();
        // The file has not been written in this test, so reloading keeps the built-in dot.
        assertEquals(1, centre(client.frame())[0]);
        Files.writeString(dir.resolve("config/justice-crosshair.png"), "not a picture");
        Options.CROSSHAIR_RELOAD.action.run();
        class_332 frame = client.frame();
        assertEquals(1, centre(frame)[0]);
        // A file that fails to decode leaves no texture drawn at all.
        assertTrue(frame.textures.isEmpty());
        // The offsets move it off the middle.
        Options.CROSSHAIR_X.set(10f);
        Options.CROSSHAIR_Y.set(-20f);
        class_8030 dot = client.frame().state().elements.stream().map(class_11244::comp_4274)
                .filter(b -> b.width() < 4).findFirst().orElseThrow();
        // The 2 by 2 dot centres at 320 + 10 and 180 - 20, so its corner is at (329, 159).
        assertEquals(new class_8030(329, 159, 2, 2), dot);
        Options.CROSSHAIR_X.set(0f);
        Options.CROSSHAIR_Y.set(0f);
        // With field_1842 set, the test expects nothing near the middle.
        client.field_1690.field_1842 = true;
        assertEquals(0, centre(client.frame())[0]);
        client.field_1690.field_1842 = false;
        // After changing the camera perspective setting, the crosshair is also expected to be
        // gone.
        client.field_1690.method_31043(class_5498.field_26665);
        assertEquals(0, centre(client.frame())[0]);
    }

    @Test
    void hitMarkerShowsAfterAHitForItsLife() throws Exception {
        class_310 client = Game.play(dir);
        class_746 me = client.field_1724;
        Options.CROSSHAIR.set(false);
        Options.HIT_MARKER.set(true);
        assertEquals(0, centre(client.frame())[0]);
        client.field_1761.method_2918(me, new class_1657(me.world, "Steve"));
        // The attack through field_1761.method_2918 brings up a marker of four shapes.
        assertEquals(4, centre(client.frame())[0]);
        // After 340 ms of frames the marker is expected to be gone again.
        assertEquals(0, centre(Game.frames(client, 340))[0]);
    }

    private void png(int size) throws Exception {
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), "png",
                dir.resolve("config/justice-crosshair.png").toFile());
    }

    private static class_332.Texture image(class_332 frame) {
        return frame.textures.stream().filter(t -> t.id().equals(IMPORTED)).findFirst().orElseThrow();
    }

    /** How many shapes sit around the middle of the screen, and how wide they span together. */
    private static float[] centre(class_332 frame) {
        // Collects the vertices that the chosen shapes emit, so the span is measured from actual
        // geometry rather than from the boxes.
        class_287 out = new class_287();
        int shapes = 0;
        for (class_11244 shape : frame.state().elements) {
            class_8030 box = shape.comp_4274();
            // A shape counts when its box centre lies within 30 pixels of (320, 180), the middle
            // of a 640 by 360 frame.
            if (Math.abs(box.x() + box.width() / 2 - 320) < 30 && Math.abs(box.y() + box.height() / 2 - 180) < 30) {
                shape.method_70917(out);
                shapes++;
            }
        }
        // With no shapes, min and max both fall back to 0, so the span is 0.
        double left = out.vertices.stream().mapToDouble(v -> v.x).min().orElse(0);
        double right = out.vertices.stream().mapToDouble(v -> v.x).max().orElse(0);
        return new float[] {shapes, (float) (right - left)};
    }
}
