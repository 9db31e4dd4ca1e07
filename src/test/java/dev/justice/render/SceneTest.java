/*
 * Renders frames of one shared client and inspects what the world overlays add to the buffer
 * source. It checks vertex counts, colors, widths and positions per render layer, and the text
 * labels. The client, a waypoints file and the player are set up once for the class. Before each
 * test, every switch in SWITCHES goes off, all entities but the player are removed and the hit
 * result is cleared. So each test sees only what it turns on. Positions are camera-relative, with
 * the eye at 65.62.
 */
package dev.justice.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.justice.Game;
import dev.justice.config.Opt;
import dev.justice.config.Options;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_12249;
import net.minecraft.class_1496;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_287;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4597;
import net.minecraft.class_5134;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SceneTest {

    @TempDir
    static Path dir;

    private static class_310 client;

    /**
     * The overlay switches a test here may turn on. reset turns each one off again.
     */
    private static final List<Opt> SWITCHES = List.of(Options.BLOCK_OVERLAY, Options.WAYPOINTS,
            Options.MOB_OVERLAY, Options.LOOT_BEAMS, Options.TNT_TIMER, Options.HORSE_STATS, Options.DAMAGE_NUMBERS);

    @BeforeAll
    static void play() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // One named waypoint and one unnamed, with distances checked later as 10m and 21m. The
        // file is written before Game.play so the client reads it at start.
        Files.writeString(dir.resolve("config/justice-waypoints.json"),
                "[{\"name\":\"Base\",\"x\":10,\"y\":64,\"z\":0},{\"name\":\"\",\"x\":0,\"y\":64,\"z\":-21}]");
        client = Game.play(dir);
        // Standing at y 64 puts the eye at 65.62, the height the label checks subtract.
        client.field_1724.method_5814(0.5, 64, 0.5);
    }

    @BeforeEach
    void reset() {
        SWITCHES.forEach(opt -> opt.set(false));
        // Keeping only the player means spawns from earlier tests never count.
        client.field_1687.entities.removeIf(entity -> entity != client.field_1724);
        client.field_1765 = null;
    }

    private static <T extends class_1297> T spawn(T entity, double x, double y, double z) {
        entity.method_5814(x, y, z);
        client.field_1687.entities.add(entity);
        return entity;
    }

    /** A creature 0.9 blocks tall. */
    private static class_1308 small() {
        // The instance initializer runs after the superclass constructor, so height 0.9 overrides
        // whatever the constructor set.
        return new class_1308(client.field_1687) {
            {
                height = 0.9f;
            }
        };
    }

    private static class_4597.class_4598 frame() {
        client.frame();
        // What method_23000 holds right after the frame is what that frame drew. Reading it again
        // without a new frame shows the same buffers.
        return client.method_22940().method_23000();
    }

    private static List<String> labels() {
        return frame().labels.stream().map(class_4597.class_4598.Label::text).toList();
    }

    @Test
    void blockOverlayDrawsItsStyleAndCancelsTheVanillaOutline() {
        // A block hit at (2, 64, 3) draws the plain outline in 0x66000000 while the overlay is
        // off.
        client.field_1765 = new class_3965(new class_243(2, 64, 3), class_2350.field_11036, new class_2338(2, 64, 3), false);
        class_287 lines = frame().buffer(class_12249.method_76015());
        assertEquals(0x66000000, lines.vertices.get(0).color);

        Options.BLOCK_OVERLAY.set(true);
        Options.BLOCK_OVERLAY_WIDTH.set(4f);
        Options.BLOCK_OVERLAY_RED.set(10f);
        Options.BLOCK_OVERLAY_GREEN.set(20f);
        Options.BLOCK_OVERLAY_BLUE.set(30f);
        lines = frame().buffer(class_12249.method_76015());
        // A box outline is 12 edges of 2 vertices, so 24. Every vertex carries 0xFF0A141E, which
        // is red 10, green 20 and blue 30 at full alpha, and width 4.
        assertEquals(24, lines.vertices.size());
        assertTrue(lines.vertices.stream().allMatch(v -> v.color == 0xFF0A141E && v.lineWidth == 4f));
        // Drawn relative to the camera: the block starts 1.5 east of the eye.
        assertEquals(1.5f, lines.vertices.get(0).x, 1e-4);
        // In the style used so far, the fill layer method_76023 stays empty.
        assertTrue(frame().buffer(class_12249.method_76023()).vertices.isEmpty());

        // Fill only, then both.
        Options.BLOCK_OVERLAY_STYLE.set(1);
        // Style 1 leaves the outline layer empty and fills 24 vertices. Style 2 draws 24 in each
        // layer.
        assertTrue(frame().buffer(class_12249.method_76015()).vertices.isEmpty());
        assertEquals(24, client.method_22940().method_23000().buffer(class_12249.method_76023()).vertices.size());
        Options.BLOCK_OVERLAY_STYLE.set(2);
        class_4597.class_4598 both = frame();
        assertEquals(24, both.buffer(class_12249.method_76015()).vertices.size());
        assertEquals(24, both.buffer(class_12249.method_76023()).vertices.size());

        // A half-height block gets a half-height outline and fill, from its own outline shape.
        class_2248 slab = new class_2248("Slab");
        slab.shape = new class_265(List.of(new class_238(0, 0, 0, 1, 0.5, 1)));
        // Putting the slab into the world's block map makes the overlay use its 0.5-high shape.
        // The map is cleared afterwards so later tests see no block.
        client.field_1687.blocks.put(new class_2338(2, 64, 3), slab.method_9564());
        both = frame();
        for (class_287 buffer : List.of(both.buffer(class_12249.method_76015()), both.buffer(class_12249.method_76023()))) {
            double top = buffer.vertices.stream().mapToDouble(v -> v.y).max().orElseThrow();
            double bottom = buffer.vertices.stream().mapToDouble(v -> v.y).min().orElseThrow();
            assertEquals(0.5, top - bottom, 1e-4);
        }
        client.field_1687.blocks.clear();

        // With no block targeted there is nothing to draw.
        client.field_1765 = null;
        // With no hit, not even an empty buffer is created.
        assertTrue(frame().buffers.isEmpty());
    }

    @Test
    void waypointsStandAsBeamsWithTheirNameAndDistance() {
        assertEquals(List.of(), labels());
        Options.WAYPOINTS.set(true);
        // Base is labeled with its name and distance, the unnamed one with the distance only. The
        // 48 fill vertices are two beams of 24.
        assertEquals(List.of("Base 10m", "21m"), labels());
        assertEquals(48, client.method_22940().method_23000().buffer(class_12249.method_76023()).vertices.size());
    }

    @Test
    void mobOverlayBoxesCreaturesInRange() {
        class_1308 near = spawn(small(), 3, 64, 0);
        // 12.4 is labeled HP 12. The mob at 30 is outside the starting range and only appears, as
        // HP 20, once the range is 32.
        near.health = 12.4f;
        spawn(new class_1308(client.field_1687), 30, 64, 0);
        Options.MOB_OVERLAY.set(true);
        assertEquals(List.of("HP 12"), labels());
        // The label stands half a block over the creature's height, relative to the eye at 65.62.
        assertEquals(64 + 0.9 + 0.5 - 65.62, client.method_22940().method_23000().labels.get(0).y(), 1e-4);
        // One box of 24 vertices, for the near mob only.
        assertEquals(24, client.method_22940().method_23000().buffer(class_12249.method_76015()).vertices.size());

        Options.MOB_OVERLAY_RANGE.set(32f);
        assertEquals(List.of("HP 12", "HP 20"), labels());
    }

    @Test
    void lootBeamsStandOverItemsInRange() {
        // Items at 2 and 40 blocks. Only the near one gets a beam, 24 vertices tall as
        // LOOT_BEAM_HEIGHT, which is 2.
        spawn(new class_1542(client.field_1687, new class_1799(class_1802.field_8463, 1)), 2, 64, 2);
        spawn(new class_1542(client.field_1687, new class_1799(class_1802.field_8463, 1)), 40, 64, 2);
        Options.LOOT_BEAMS.set(true);
        Options.LOOT_BEAM_HEIGHT.set(2f);
        List<class_287.Vertex> beam = frame().buffer(class_12249.method_76023()).vertices;
        assertEquals(24, beam.size());
        float top = (float) beam.stream().mapToDouble(v -> v.y).max().orElseThrow();
        float bottom = (float) beam.stream().mapToDouble(v -> v.y).min().orElseThrow();
        assertEquals(2f, top - bottom, 1e-4);
    }

    @Test
    void tntShowsItsFuseThroughWalls() {
        // A fuse of 40 ticks reads 2.0s at 20 ticks a second. seeThrough is what lets the label
        // show through walls.
        spawn(new class_1541(client.field_1687), 5, 64, 5).fuse = 40;
        Options.TNT_TIMER.set(true);
        class_4597.class_4598.Label label = frame().labels.get(0);
        assertEquals("2.0s", label.text());
        assertTrue(label.seeThrough());
    }

    @Test
    void horseStatsShowSpeedAndJump() {
        class_1496 horse = spawn(new class_1496(client.field_1687), 4, 64, 0);
        // Speed 0.225 and jump 0.7 come out as 9.5 b/s and 2.9 m on one label, separated by two
        // spaces.
        horse.attributes.put(class_5134.field_23719, 0.225);
        horse.attributes.put(class_5134.field_23728, 0.7);
        Options.HORSE_STATS.set(true);
        assertEquals(List.of("9.5 b/s  2.9 m"), labels());
    }

    @Test
    void damageNumbersFloatWhereHealthFell() {
        class_1308 mob = spawn(small(), 3, 64, 0);
        Options.DAMAGE_NUMBERS.set(true);
        assertEquals(List.of(), labels());
        // The first labels call sees no change and shows nothing. Dropping to 14.5 floats 5.5, so
        // the health fell from 20.
        mob.health = 14.5f;
        assertEquals(List.of("5.5"), labels());
        // The number starts at the creature's height and rises as it fades.
        assertEquals(64 + 0.9 - 65.62, client.method_22940().method_23000().labels.get(0).y(), 0.05);
        // With the switch off nothing floats.
        Options.DAMAGE_NUMBERS.set(false);
        assertEquals(List.of(), labels());
    }
}
