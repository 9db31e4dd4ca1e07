package dev.justice.render;

import dev.justice.config.Options;
import dev.justice.input.Damage;
import dev.justice.ui.Theme;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1496;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_12249;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5134;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9974;

/**
 * The world overlays of the World tab, emitted once a frame at the head of the level render: the
 * frame's geometry and world text go into the frame's own buffers before the game draws them,
 * relative to the camera, with entity positions eased by the partial tick.
 */
public final class Scene {

    /** World text is drawn at this many blocks a font pixel. */
    private static final float TEXT_SCALE = 0.025f;
    /** Full-bright light, so overlay text reads the same in the dark. */
    private static final int LIGHT = 15728880;
    /** How tall a waypoint's beam stands above its spot, in blocks. */
    private static final float WAYPOINT_BEAM = 256f;
    /** Half the width of a beam, in blocks. */
    private static final float BEAM_HALF = 0.1f;
    /** Ticks in a second, for the TNT fuse. */
    private static final float TICKS = 20f;

    /** Each living entity's health in the last frame, by entity id, so a drop shows as damage. */
    private static final Map<Integer, Float> HEALTH = new HashMap<>();

    private Scene() {
    }

    /** Draws every overlay that is switched on, while a world and a player exist. */
    public static void emit(float partialTick) {
        class_310 client = class_310.method_1551();
        class_638 world = client.field_1687;
        class_746 player = client.field_1724;
        // Without a world and a player there is nothing to place or measure from, so the frame
        // gets no overlays.
        if (world == null || player == null) {
            return;
        }
        class_4184 camera = client.field_1773.method_19418();
        class_4597.class_4598 buffers = client.method_22940().method_23000();

        if (Options.BLOCK_OVERLAY.asBool()) {
            blockOverlay(world, client.field_1765, camera.method_19326(), buffers);
        }
        if (Options.WAYPOINTS.asBool()) {
            for (Waypoints.Waypoint spot : Waypoints.all()) {
                waypoint(spot, player, camera, buffers, client.field_1772);
            }
        }

        boolean damage = Options.DAMAGE_NUMBERS.asBool();
        // This is built fresh each frame and swapped into HEALTH after the loop. Entities gone
        // from the world drop out instead of keeping a stale health.
        Map<Integer, Float> seen = new HashMap<>();
        for (class_1297 entity : world.method_18112()) {
            if (entity == player) {
                continue;
            }
            // This eases between the last tick's position and the current one. At partial tick 0
            // it is the old position, at 1 the new, so overlays move smoothly between ticks.
            double x = class_3532.method_16436(partialTick, entity.field_6038, entity.method_23317());
            double y = class_3532.method_16436(partialTick, entity.field_5971, entity.method_23318());
            double z = class_3532.method_16436(partialTick, entity.field_5989, entity.method_23321());
            // Range checks use the un-eased distance to the player, not to the camera.
            double distance = Math.sqrt(entity.method_5858(player));
            if (damage && entity instanceof class_1309 living) {
                // The number starts at the top of the entity: its eased feet plus its height.
                watchHealth(living, seen, new class_243(x, y + entity.method_17682(), z));
            }
            if (Options.MOB_OVERLAY.asBool() && entity instanceof class_1308 mob
                    && distance <= Options.MOB_OVERLAY_RANGE.asFloat()) {
                mob(mob, x, y, z, camera, buffers, client.field_1772);
            }
            if (Options.LOOT_BEAMS.asBool() && entity instanceof class_1542
                    && distance <= Options.LOOT_BEAM_RANGE.asFloat()) {
                beam(x, y, z, Options.LOOT_BEAM_HEIGHT.asFloat(), 0xBFF1F1F4, camera.method_19326(), buffers);
            }
            if (Options.TNT_TIMER.asBool() && entity instanceof class_1541 tnt) {
                // The fuse in ticks over 20, so 50 ticks shows as "2.5s". Locale.ROOT keeps the
                // decimal point a dot whatever the system locale.
                String fuse = String.format(Locale.ROOT, "%.1fs", tnt.method_6969() / TICKS);
                label(fuse, x, y + entity.method_17682() + 0.5, z, 0xFFF58F9B, true, camera, buffers,
                        client.field_1772);
            }
            if (Options.HORSE_STATS.asBool() && entity instanceof class_1496 horse) {
                label(horse(horse), x, y + entity.method_17682() + 0.5, z, Theme.TEXT, false, camera, buffers,
                        client.field_1772);
            }
        }
        HEALTH.clear();
        HEALTH.putAll(seen);

        if (damage) {
            for (int slot = 0; slot < Damage.slots(); slot++) {
                float life = Damage.life(slot);
                if (life <= 0f) {
                    continue;
                }
                class_243 at = Damage.at(slot);
                // Each number rises half a block as it fades.
                String amount = String.format(Locale.ROOT, "%.1f", Damage.dealt(slot));
                // Alpha is life scaled to 0–255, so life 0.5 gives 128. It is held at 4 or more,
                // so a nearly spent number keeps a nonzero alpha.
                int colour = Math.max(4, Math.round(life * 255)) << 24 | 0xF58F9B;
                // Height is 0.5 × (1 − life): at life 1 the text sits on the hit, at life 0.25 it
                // is 0.375 blocks up.
                label(amount, at.field_1352, at.field_1351 + 0.5 * (1f - life), at.field_1350, colour, false, camera,
                        buffers, client.field_1772);
            }
        }
    }

    /** Outline, fill or both on the targeted block's outline shape, in the chosen colour or the rainbow. */
    private static void blockOverlay(class_638 world, class_239 target, class_243 eye, class_4597 buffers) {
        // No target, a non-block result or a hit of any other type returns without drawing.
        if (!(target instanceof class_3965 hit) || hit.method_17783() != class_239.class_240.field_1332) {
            return;
        }
        class_2338 pos = hit.method_17777();
        int rgb = Options.BLOCK_OVERLAY_RAINBOW.asBool() ? Theme.rainbow()
                : Theme.rgb((int) Options.BLOCK_OVERLAY_RED.asFloat(), (int) Options.BLOCK_OVERLAY_GREEN.asFloat(),
                        (int) Options.BLOCK_OVERLAY_BLUE.asFloat());
        // Offsets are from the camera eye, because the frame's buffers are drawn camera-relative.
        double x = pos.method_10263() - eye.field_1352;
        double y = pos.method_10264() - eye.field_1351;
        double z = pos.method_10260() - eye.field_1350;
        class_4587 matrices = new class_4587();
        // 0 is Outline, 1 is Fill and 2 is Both.
        int style = Options.BLOCK_OVERLAY_STYLE.index();
        // Each box of the block's own shape is used, so a shape made of several boxes gets several
        // fills.
        class_265 shape = world.method_8320(pos).method_26218(world, pos);
        // Fill is drawn for styles 1 and 2, at a quarter alpha, so the block shows through.
        if (style != 0) {
            for (class_238 box : shape.method_1090()) {
                class_9974.method_62294(matrices, buffers.method_73477(class_12249.method_76023()),
                        (float) (x + box.field_1323), (float) (y + box.field_1322), (float) (z + box.field_1321),
                        (float) (x + box.field_1320), (float) (y + box.field_1325), (float) (z + box.field_1324),
                        (rgb >> 16 & 0xFF) / 255f, (rgb >> 8 & 0xFF) / 255f, (rgb & 0xFF) / 255f, 0.25f);
            }
        }
        // Outline is drawn for styles 0 and 2, at the chosen line width.
        if (style != 1) {
            class_9974.method_62296(matrices, buffers.method_73477(class_12249.method_76015()), shape,
                    x, y, z, rgb, Options.BLOCK_OVERLAY_WIDTH.asFloat());
        }
    }

    /** A beam standing on the spot, with its name and distance above the player's eye line. */
    private static void waypoint(Waypoints.Waypoint spot, class_746 player, class_4184 camera,
            class_4597 buffers, class_327 font) {
        // +0.5 on x and z centres the beam on the saved block, while y stays on its bottom face.
        double x = spot.x() + 0.5, y = spot.y(), z = spot.z() + 0.5;
        beam(x, y, z, WAYPOINT_BEAM, 0x8C8FC7F5, camera.method_19326(), buffers);
        double dx = x - player.method_23317(), dy = y - player.method_23318(), dz = z - player.method_23321();
        // Measured from the player's feet and rounded, so a spot 3 and 4 blocks away on two axes
        // reads "5m".
        long distance = Math.round(Math.sqrt(dx * dx + dy * dy + dz * dz));
        String text = spot.name().isEmpty() ? distance + "m" : spot.name() + " " + distance + "m";
        // Drawn see-through two blocks up, so the name shows past terrain.
        label(text, x, y + 2, z, Theme.TEXT, true, camera, buffers, font);
    }

    /** A box around the creature and its health above it. */
    private static void mob(class_1308 mob, double x, double y, double z, class_4184 camera, class_4597 buffers,
            class_327 font) {
        class_243 eye = camera.method_19326();
        // The box sits at the entity's current position. Shifting it by eased minus current minus
        // eye puts it at the eased spot, relative to the camera.
        class_238 box = mob.method_5829().method_989(x - mob.method_23317() - eye.field_1352,
                y - mob.method_23318() - eye.field_1351, z - mob.method_23321() - eye.field_1350);
        class_9974.method_62295(new class_4587(), buffers.method_73477(class_12249.method_76015()), box,
                0.95f, 0.56f, 0.61f, 1f);
        label("HP " + Math.round(mob.method_6032()), x, y + mob.method_17682() + 0.5, z, Theme.TEXT, false, camera,
                buffers, font);
    }

    /** Speed in blocks a second and jump height in blocks. */
    private static String horse(class_1496 horse) {
        // Movement speed is in blocks a tick, at about 42.16 times that a second for a ridden horse.
        double speed = horse.method_45325(class_5134.field_23719) * 42.16;
        double strength = horse.method_45325(class_5134.field_23728);
        // Jump strength to height in blocks, fitted to the game's jump physics.
        double jump = -0.1817584952 * strength * strength * strength + 3.689713992 * strength * strength
                + 2.128599134 * strength - 0.343930367;
        return String.format(Locale.ROOT, "%.1f b/s  %.1f m", speed, jump);
    }

    /** Notes a health drop since the last frame as damage dealt, where the entity stands. */
    private static void watchHealth(class_1309 living, Map<Integer, Float> seen, class_243 top) {
        float now = living.method_6032();
        // No earlier reading, such as an entity first seen this frame, means no damage. A rise in
        // health is never counted.
        Float before = HEALTH.get(living.method_5628());
        if (before != null && now < before) {
            Damage.hit(top, before - now);
        }
        // Recorded whether or not damage was dealt, so the next frame compares against this one.
        seen.put(living.method_5628(), now);
    }

    /** A thin column of the given height standing on a point. */
    private static void beam(double x, double y, double z, float height, int argb, class_243 eye,
            class_4597 buffers) {
        // y is the beam's foot, and the column extends height blocks up from it.
        float left = (float) (x - eye.field_1352), bottom = (float) (y - eye.field_1351), back = (float) (z - eye.field_1350);
        class_9974.method_62294(new class_4587(), buffers.method_73477(class_12249.method_76023()),
                left - BEAM_HALF, bottom, back - BEAM_HALF, left + BEAM_HALF, bottom + height, back + BEAM_HALF,
                (argb >> 16 & 0xFF) / 255f, (argb >> 8 & 0xFF) / 255f, (argb & 0xFF) / 255f, (argb >>> 24) / 255f);
    }

    /** Text at a point in the world, turned to face the camera. */
    private static void label(String text, double x, double y, double z, int colour, boolean seeThrough,
            class_4184 camera, class_4597 buffers, class_327 font) {
        class_243 eye = camera.method_19326();
        class_4587 matrices = new class_4587();
        // First move to the point, then turn by the camera rotation so the text faces it, then
        // scale. Y is negated because font y grows downward.
        matrices.method_46416((float) (x - eye.field_1352), (float) (y - eye.field_1351), (float) (z - eye.field_1350));
        matrices.method_22907(camera.method_23767());
        matrices.method_22905(TEXT_SCALE, -TEXT_SCALE, TEXT_SCALE);
        // Starting at minus half the text width centres it. 0x40000000 is a quarter-alpha black
        // background behind the text.
        font.method_27521(text, -font.method_1727(text) / 2f, 0f, colour, false, matrices.method_23760().method_23761(),
                buffers, seeThrough ? class_327.class_6415.field_33994 : class_327.class_6415.field_33993, 0x40000000,
                LIGHT);
    }
}
