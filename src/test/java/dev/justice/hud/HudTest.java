/*
 * Checks the HUD elements from Huds.all() and the Readouts, Vitals, Gear and Combat element
 * classes against player and world state set directly on a test client. The first test fills in a
 * large state and expects the matching line from each element. The second checks when the HUD
 * draws and where a moved, scaled element lands. The third feeds single elements and checks
 * rounding, formatting and the cases where an element says nothing. lines() mirrors one element's
 * draw: update, then draw only if visible. entry() builds registry holders for biomes and effects.
 */
package dev.justice.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import dev.justice.Game;
import dev.justice.config.Options;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class HudTest {

    @TempDir
    Path dir;

    @Test
    void elementsDrawTheirLinesFromTheLiveState() throws Exception {
        class_310 client = Game.play(dir);
        class_746 me = client.field_1724;
        // Everything is switched on, so a single frame carries every element's line.
        for (HudElement element : Huds.all()) element.on = true;
        client.fps = 144;
        me.method_5814(10.5, 64, -3.5);
        // Half a block in one tick at 20 ticks a second gives "10.0 b/s". The position is floored
        // to "10, 64, -4", because -3.1 floors to -4.
        me.method_5814(10.8, 64, -3.1); // half a block in the last tick
        me.method_36456(180f);
        me.world.biome = entry("dark_forest", new class_1959());
        me.world.blockLight = 7;
        class_2338 block = new class_2338(11, 63, -4);
        me.world.blocks.put(block, new class_2248("Stone").method_9564());
        client.field_1765 = new class_3965(null, class_2350.field_11036, block, false);
        client.method_1520().enabled.add(new class_3288(new class_9224("file/faithful", class_5352.field_25347),
                class_2561.method_43470("Faithful")));
        client.method_1562().players.put(me.method_5667(), new class_640(new GameProfile(me.method_5667(), "Player"), 42));
        // 15.4 health is expected as "HP 15" and 4 absorption as "+4". Saturation 4.6 is expected
        // as "/ 5".
        me.health = 15.4f;
        me.absorption = 4f;
        me.armor = 12;
        me.method_7344().food = 18;
        me.method_7344().saturation = 4.6f;
        // 1250 ticks is 62.5 seconds, shown as "1:02". Amplifier 1 shows as "II".
        me.effects.add(new class_1293(entry("speed", new class_1291()), 1250, 1));
        class_1799 helmet = new class_1799(new class_1792("Iron Helmet", 165), 1);
        // 165 - 15 leaves the "150" shown for the helmet.
        helmet.damage = 15;
        class_1799 wings = new class_1799(class_1802.field_8833, 1);
        wings.damage = 100;
        me.equipment.put(class_1304.field_6169, helmet);
        me.equipment.put(class_1304.field_6174, wings);
        // An attack charge of 0.5 is expected as "50%".
        me.attackCharge = 0.5f;
        // Six stacks in the held box show as five lines and an ellipsis; the apples count across stacks.
        me.onGround = false;
        // A fall distance of 1.5 while off the ground gives "AIR 1.50".
        me.field_6017 = 1.5;
        class_1799 box = new class_1799(new class_1792("Shulker Box", 0), 1);
        List<class_1799> inside = new ArrayList<>();
        for (int i = 1; i <= 6; i++) inside.add(new class_1799(new class_1792("Dirt", 0), i));
        box.method_57379(class_9334.field_49622, class_9288.method_57493(inside));
        me.method_31548().method_5447(0, box);
        // Three and two of the same item in slots 1 and 2 add up to "GAPPLES 5".
        me.method_31548().method_5447(1, new class_1799(class_1802.field_8463, 3));
        me.method_31548().method_5447(2, new class_1799(class_1802.field_8367, 2));
        // A screenshot feeds the event log; the stopwatch key starts the clock.
        Options.SHOT.set(true);
        Game.key(client, GLFW.GLFW_KEY_F8);
        // F8 with SHOT on feeds "Screenshot saved". INSERT starts the stopwatch, which after 300
        // ms of frames reads "0:00." and a digit from 1 to 9.
        Game.key(client, GLFW.GLFW_KEY_INSERT);

        class_332 frame = Game.frames(client, 300);
        List<String> lines = frame.strings();
        assertTrue(lines.containsAll(List.of("FPS 144", "PING 42", "10, 64, -4", "10.0 b/s", "Dark Forest", "North",
                "LIGHT 7", "Singleplayer", "Faithful", "HP 15 +4", "FOOD 18 / 5", "Speed II 1:02", "150", "332",
                "ARMOUR 12", "Shulker Box", "ELYTRA 76%", "50%", "SLOTS 33", "GAPPLES 5", "AIR 1.50",
                "1x Dirt", "5x Dirt", "...", "Stone", "Screenshot saved")), lines.toString());
        assertFalse(lines.contains("6x Dirt"));
        assertTrue(lines.stream().anyMatch(s -> s.matches("0:00\\.[1-9]")), "stopwatch");
        // Only the two equipped pieces are drawn as items, helmet first.
        assertEquals(List.of(helmet, wings), frame.items.stream().map(class_332.Item::stack).toList());
    }

    @Test
    void quietWhenHiddenInTheEditorOrUnderAScreenAndPlacedWhereMoved() {
        class_310 client = Game.play(dir);
        // Only this element is turned on, so any "0, 0, 0" counted below comes from it.
        HudElement where = Huds.all()[3]; // coordinates, "0, 0, 0" at the start
        for (HudElement element : Huds.all()) element.on = element == where;
        assertEquals(1, count(client.frame(), "0, 0, 0"));
        client.field_1690.field_1842 = true;
        // With field_1842 set, the HUD draws nothing.
        assertEquals(0, count(client.frame(), "0, 0, 0"));
        client.field_1690.field_1842 = false;
        // The editor draws the elements itself, so the HUD adds no second copy.
        client.method_1507(new HudEditor());
        assertEquals(1, count(client.frame(), "0, 0, 0"));
        client.method_1507(new class_437(class_2561.method_43470("Paused")) { });
        // Under an ordinary screen the element still shows, until AUTO_HIDE is switched on.
        assertEquals(1, count(client.frame(), "0, 0, 0"));
        Options.AUTO_HIDE.set(true);
        assertEquals(0, count(client.frame(), "0, 0, 0"));
        client.method_1507(null);

        // 52 by 16 at twice the size is 104 by 32, centred in 640 by 360; the text sits 5, 4 in.
        where.x = 0.5f;
        where.y = 0.5f;
        where.scale = 2f;
        class_332 frame = client.frame();
        assertEquals(List.of(new class_8030(268, 164, 106, 34)),
                frame.state().elements.stream().map(class_11244::comp_4274).toList());
        // The text offsets are the unscaled 5 and 4 doubled by the scale of 2.
        assertEquals(268 + 10, text(frame, "0, 0, 0").x());
        assertEquals(164 + 8, text(frame, "0, 0, 0").y());
    }

    @Test
    void readoutTextRules() {
        class_310 client = Game.play(dir);
        class_746 me = client.field_1724;
        me.method_5814(-0.5, 64, 0);
        // 0.213 blocks in a tick is 4.26 blocks a second, shown as "4.3 b/s". An x of -0.5 floors
        // to -1.
        me.method_5814(-0.5, 64, 0.213);
        me.absorption = 0.4f;
        // 7.5 health is expected as "HP 8", and 0.4 absorption is expected not to show.
        me.health = 7.5f;
        assertEquals(List.of("-1, 64, 0"), lines(new Readouts.Coordinates()));
        assertEquals(List.of("4.3 b/s"), lines(new Readouts.Speed()));
        assertEquals(List.of("HP 8"), lines(new Vitals.Health()));

        // Tiers run in numerals past V; time is minutes and seconds; an unregistered effect is "Effect".
        me.effects.add(new class_1293(entry("speed", new class_1291()), 19, 4));
        me.effects.add(new class_1293(entry("jump_boost", new class_1291()), 72000, 5));
        me.effects.add(new class_1293(new class_6880.class_6883<>(null, new class_1291()), 1200, 0));
        // 19 ticks is under a second, so "0:00". 72000 ticks is 3600 seconds, so "60:00". An
        // amplifier of 5 shows as the numeral 6.
        assertEquals(List.of("Speed V 0:00", "Jump Boost 6 60:00", "Effect 1:00"), lines(new Vitals.Effects()));

        class_1799 pick = new class_1799(new class_1792("Diamond Pickaxe", 1561), 1);
        pick.damage = 1311;
        me.method_31548().method_5447(0, pick);
        me.method_31548().method_5447(1, new class_1799(new class_1792("Stone", 0), 64));
        // 1561 - 1311 = 250 uses left.
        assertEquals(List.of("Diamond Pickaxe  250/1561"), lines(new Vitals.Held()));
        me.method_31548().selected = 1;
        // Selecting slot 1 switches the line to the stack's count.
        assertEquals(List.of("Stone  x64"), lines(new Vitals.Held()));

        // Hidden while there is nothing to say.
        me.onGround = true;
        me.equipment.put(class_1304.field_6174, new class_1799(new class_1792("Iron Chestplate", 240), 1));
        client.field_1765 = class_3965.method_17778(null, class_2350.field_11036, new class_2338(0, 0, 0));
        client.method_1520().enabled.add(new class_3288(new class_9224("server", class_5352.field_25350),
                class_2561.method_43470("Server Pack")));
        // Each of these elements is expected to draw no lines for the state set above, for example
        // airtime while on the ground.
        for (HudElement element : List.of(new Gear.AirTime(), new Gear.Wings(), new Gear.Gapples(), new Gear.Crate(),
                new Readouts.Target(), new Combat.Combo(), new Combat.Reach(), new Vitals.Saves(),
                new Readouts.DeathPoint(), new Readouts.BiomeName())) {
            assertEquals(List.of(), lines(element), element.id);
        }
        // With only a server pack added, the pack readout is expected to show "Default".
        assertEquals(List.of("Default"), lines(new Readouts.PackName()));
        client.method_72100();
        // After client.method_72100(), the tick rate readout is expected to show nothing.
        assertEquals(List.of(), lines(new Readouts.Tps()));
        client.currentServer = new class_642("Hub", "play.example.net", class_642.class_8678.field_45611);
        assertEquals(List.of("play.example.net"), lines(new Readouts.Server()));
    }

    private static <T> class_6880<T> entry(String path, T value) {
        // Keys every entry under a registry named "registry", with the path as the entry id. The
        // biome line "Dark Forest" is expected to come from the path "dark_forest".
        return new class_6880.class_6883<>(class_5321.method_29179(class_2960.method_60656("registry"),
                class_2960.method_60656(path)), value);
    }

    private static List<String> lines(HudElement element) {
        // A fresh 640 by 360 graphics object for each call, so only this element's strings are
        // returned.
        class_332 graphics = new class_332(640, 360);
        element.update();
        // draw is skipped when visible() is false, which is how the empty results above are
        // produced.
        if (element.visible()) element.draw(graphics);
        return graphics.strings();
    }

    private static class_332.Text text(class_332 frame, String value) {
        return frame.texts.stream().filter(t -> t.value().equals(value)).findFirst().orElseThrow();
    }

    private static long count(class_332 frame, String value) {
        return frame.strings().stream().filter(value::equals).count();
    }
}
