/*
 * Holds the one array of HUD elements and maps it to and from a JSON object keyed by element id in
 * the config folder. render() decides whether the in-game HUD shows at all and then calls draw(),
 * which refreshes each enabled element, translates and scales the pose to that element's place and
 * lets it draw in natural units. load() overwrites the constructor defaults with saved fields, and
 * save() writes every element back, so the array order is both the draw order and the order in
 * which the editor picks elements.
 */
package dev.justice.hud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.justice.config.Options;
import dev.justice.config.Store;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The fixed set of HUD elements and their persistence.
 */
public final class Huds {

    /**
     * Same logger name as Crosshair, so their warnings share one category.
     */
    private static final Logger LOG = LoggerFactory.getLogger("JusticeClient");

    /**
     * Drawn in this order, so anything dropped on top of another sits over it.
     */
    private static final HudElement[] ALL = {
            new Readouts.Fps(), new Readouts.Pacing(), new Readouts.Ping(), new Readouts.Coordinates(),
            new Readouts.Speed(), new Readouts.Cps(), new Readouts.BiomeName(), new Readouts.Facing(),
            new Readouts.Light(), new Readouts.Playtime(), new Readouts.Server(), new Readouts.Memory(),
            new Readouts.Tps(), new Readouts.PackName(),
            new Vitals.Health(), new Vitals.Food(), new Vitals.Effects(), new Vitals.Armour(),
            new Vitals.Plate(), new Vitals.Saves(), new Vitals.Held(),
            new Gear.Wings(), new Gear.Swing(), new Gear.Slots(), new Gear.Gapples(),
            new Gear.AirTime(), new Gear.Crate(), new Gear.Feed(),
            new Readouts.Target(), new Readouts.Stopwatch(), new Readouts.DeathPoint(),
            new Combat.Combo(), new Combat.Reach(),
            new Mousestrokes(), new Keystrokes()
    };

    private Huds() {
    }

    public static HudElement[] all() {
        // The array itself is returned, so callers see the same elements in the same order as
        // draw().
        return ALL;
    }

    /**
     * Draw the enabled elements in game. Stays quiet with no player, with the
     * GUI hidden, inside the editor, and under an open screen when auto-hide is on.
     */
    public static void render(class_332 graphics) {
        class_310 client = class_310.method_1551();
        // Nothing shows with no player or with the GUI hidden.
        if (client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }
        // The editor draws the elements itself, so they are not drawn twice.
        if (client.field_1755 instanceof HudEditor) {
            return;
        }
        // Any other open screen hides the HUD only when the auto-hide option is on.
        if (client.field_1755 != null
                && Options.AUTO_HIDE.asBool()) {
            return;
        }
        draw(graphics);
    }

    /** Draw onto whatever size the graphics transform currently presents. */
    public static void draw(class_332 graphics) {
        float width = graphics.method_51421();
        float height = graphics.method_51443();
        // One timestamp serves every element in this frame.
        long now = System.nanoTime();

        Matrix3x2fStack pose = graphics.method_51448();
        for (HudElement element : ALL) {
            if (!element.on) {
                continue;
            }
            // Refreshing comes before the visibility check, so hidden elements keep sampling and
            // visible() can depend on fresh values.
            element.refresh(now);
            if (!element.visible()) {
                continue;
            }
            pose.pushMatrix();
            /* whole pixels keep text crisp */
            pose.translate(Math.round(element.left(width)), Math.round(element.top(height)));
            // Scaling is skipped at 1, where it would change nothing.
            if (element.scale != 1f) {
                pose.scale(element.scale, element.scale);
            }
            element.draw(graphics);
            // Popping restores the pose so the next element starts from the untransformed origin.
            pose.popMatrix();
        }
    }

    public static void load() {
        Path path = path();
        // With no saved file every element keeps its constructor defaults.
        if (!Files.exists(path)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (HudElement element : ALL) {
                // Missing or non-object entries are skipped, and keys not matching any element are
                // never read.
                if (!root.has(element.id) || !root.get(element.id).isJsonObject()) {
                    continue;
                }
                // Each entry is read separately so one bad entry does not stop the rest; fields
                // assigned before the failure stay changed.
                try {
                    element.read(root.getAsJsonObject(element.id));
                } catch (Exception e) {
                    LOG.warn("Ignoring unreadable HUD entry {}", element.id);
                }
            }
        } catch (Exception e) {
            // Reached when the file cannot be opened or is not a JSON object, leaving every
            // element at its defaults.
            LOG.warn("Could not read HUD layout, using defaults", e);
        }
    }

    public static void save() {
        // Every element is written, disabled ones included, so the file always holds the whole
        // layout.
        JsonObject root = new JsonObject();
        for (HudElement element : ALL) {
            JsonObject saved = new JsonObject();
            element.write(saved);
            root.add(element.id, saved);
        }
        Store.write(path(), root.toString());
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("justice-huds.json");
    }
}
