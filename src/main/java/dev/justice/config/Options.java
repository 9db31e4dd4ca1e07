/*
 * Declares every setting as a static Opt field, each built by a small factory that registers it
 * into a shared list while the class initializes. That list fixes the menu order exposed by all()
 * and the order in which load and save walk justice.json in the Fabric config directory. init
 * attaches watchers that push changes into modules and the game's options, then loads the file.
 * Because loading goes through Opt.read rather than set, values read from disk never reach those
 * watchers. save rebuilds the whole JSON object from the current values and hands the text to
 * Store.
 */
package dev.justice.config;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.justice.Justice;
import dev.justice.hud.Crosshair;
import dev.justice.input.Clock;
import dev.justice.module.Modules;
import dev.justice.render.Waypoints;
import dev.justice.ui.Widget;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every setting the menu edits, registered in the order it is declared.
 *
 * <p>The tab and group strings decide where each one lands.
 */
public final class Options {
    /**
     * Only load logs here: one warning per unreadable setting, or one for a file that cannot be
     * parsed.
     */
    private static final Logger LOG = LoggerFactory.getLogger("JusticeClient");

    /** The five tabs. */
    private static final String VISUALS = "Visuals";
    /**
     * These strings serve both as the tab names settings are filed under and as the case labels
     * tabIcon matches, so a tab renamed here keeps its icon.
     */
    private static final String MOVEMENT = "Movement";
    private static final String WORLD = "World";
    private static final String CLIENT = "Client";
    private static final String INTERFACE = "Interface";

    /**
     * Holds every setting in declaration order, which is the order the menu lists them and the
     * order load and save walk them. Settings register in field order, so this list must stay
     * declared before every Opt field: static initializers run top to bottom, and add() needs the
     * list to exist first.
     */
    private static final List<Opt> ALL = new ArrayList<>();

    // ---------------------------------------------------------------- Tab icons

    /** The icon name for a tab, falling back to "f3" for unknown tabs. */
    public static String tabIcon(String tab) {
        // A string switch dereferences its argument, so passing a null tab throws instead of
        // returning the fallback.
        return switch (tab) {
            case VISUALS -> "nightmode";
            case MOVEMENT -> "speed-meter";
            case WORLD -> "hitbox";
            case CLIENT -> "ui-scaling";
            case INTERFACE -> "inventory";
            default -> "f3";
        };
    }

    // ---------------------------------------------------------------- Visuals

    public static final Opt FULLBRIGHT = flag("fullbright", VISUALS, "Fullbright", "brightness",
            "Lights the world evenly, ignoring block light.", false);
    /**
     * Its group matches FULLBRIGHT's name, which flag uses as the group, so this slider sits under
     * that switch; it starts at 15 within 1 to 20 in steps of 1.
     */
    public static final Opt BRIGHTNESS =
            slider("brightness", VISUALS, "Fullbright", "Level",
                    "How far past vanilla brightness to push.", 15, 1, 20, 1);

    /**
     * The first argument to every builder is the JSON key load and save use; changing it orphans
     * the value already saved under the old key.
     */
    public static final Opt NO_HURT_CAM = flag("noHurtCam", VISUALS, "No Hurt Camera", "camera",
            "Removes the camera tilt applied when you take damage.", false);

    public static final Opt ZOOM = flag("zoom", VISUALS, "Zoom", "perspective",
            "Hold a key to narrow your field of view.", true);
    /**
     * Starts at 4 and moves between 1.5 and 10 in half steps; ZOOM_SPEED and ZOOM_KEY share the
     * same Zoom group.
     */
    public static final Opt ZOOM_LEVEL =
            slider("zoomLevel", VISUALS, "Zoom", "Amount",
                    "How far the view narrows when held.", 4, 1.5f, 10, 0.5f);
    public static final Opt ZOOM_SPEED =
            slider("zoomSpeed", VISUALS, "Zoom", "Speed",
                    "How quickly the zoom eases in and out.", 16, 4, 40, 1);
    /**
     * Key settings store a GLFW key code; C applies until load reads a saved code.
     */
    public static final Opt ZOOM_KEY =
            key("zoomKey", VISUALS, "Zoom", "Zoom Key", GLFW.GLFW_KEY_C);

    public static final Opt FOV = flag("fov", VISUALS, "Field Of View", "fov",
            "Overrides the game's field of view, past the vanilla limits.", false);
    /**
     * Ninety degrees by default, adjustable from 30 to 150 one degree at a time.
     */
    public static final Opt FOV_VALUE =
            slider("fovValue", VISUALS, "Field Of View", "Degrees",
                    "The field of view to hold.", 90, 30, 150, 1);

    public static final Opt CROSSHAIR = flag("crosshair", VISUALS, "Crosshair", "crosshair",
            "Replaces the vanilla crosshair with a drawn one.", false);
    /**
     * Stored as index 0, which names "Cross"; an out-of-range index read from disk still resolves
     * to one of these three labels through asChoice.
     */
    public static final Opt CROSSHAIR_STYLE = choice(
            "crosshairStyle", VISUALS, "Crosshair", "Style", 0, "Cross", "Dot", "Ring");
    public static final Opt CROSSHAIR_SIZE =
            slider("crosshairSize", VISUALS, "Crosshair", "Size",
                    "How far each arm reaches.", 5, 2, 12, 1);
    public static final Opt CROSSHAIR_WEIGHT =
            slider("crosshairWeight", VISUALS, "Crosshair", "Weight",
                    "Thickness of the lines.", 1, 1, 4, 1);
    public static final Opt CROSSHAIR_GAP =
            slider("crosshairGap", VISUALS, "Crosshair", "Gap",
                    "Empty space left in the middle.", 2, 0, 6, 1);
    /**
     * Moves in quarter steps from 0.25 up to 4, starting at 1.
     */
    public static final Opt CROSSHAIR_SCALE =
            slider("crosshairScale", VISUALS, "Crosshair", "Image Scale",
                    "How large an imported crosshair is drawn.", 1, 0.25f, 4, 0.25f);
    /**
     * Offsets run from -60 to 60 with 0 meaning centred; the Y slider below uses the same range.
     */
    public static final Opt CROSSHAIR_X =
            slider("crosshairX", VISUALS, "Crosshair", "Offset X",
                    "Nudge it sideways from the centre.", 0, -60, 60, 1);
    public static final Opt CROSSHAIR_Y =
            slider("crosshairY", VISUALS, "Crosshair", "Offset Y",
                    "Nudge it up or down from the centre.", 0, -60, 60, 1);
    /**
     * Actions carry no value; their runnable is Crosshair.reload, and read and write skip the
     * ACTION widget so nothing is saved.
     */
    public static final Opt CROSSHAIR_RELOAD =
            action("crosshairReload", VISUALS, "Crosshair", "Reload Image",
                    Crosshair::reload);

    // ---------------------------------------------------------------- World

    public static final Opt BLOCK_OVERLAY =
            flag("blockOverlay", WORLD, "Block Overlay", "block-overlay-",
                    "Draws your own outline on the block you are aiming at.", false);
    /**
     * Starts on index 0, "Outline", out of three styles.
     */
    public static final Opt BLOCK_OVERLAY_STYLE = choice(
            "blockOverlayStyle", WORLD, "Block Overlay", "Style", 0, "Outline", "Fill", "Both");
    public static final Opt BLOCK_OVERLAY_WIDTH =
            slider("blockOverlayWidth", WORLD, "Block Overlay", "Line Width",
                    "Thickness of the outline.", 2, 1, 6, 1);
    /**
     * Built with toggle, so it has its own title and no icon while sharing the Block Overlay
     * group.
     */
    public static final Opt BLOCK_OVERLAY_RAINBOW =
            toggle("blockOverlayRainbow", WORLD, "Block Overlay", "Rainbow",
                    "Cycles the outline through the spectrum and ignores the sliders.", false);
    /**
     * The three colour channels each run from 0 to 255 in whole steps, with no description; the
     * defaults are 241, 241 and 244.
     */
    public static final Opt BLOCK_OVERLAY_RED =
            slider("blockOverlayRed", WORLD, "Block Overlay", "Red", "",
                    241, 0, 255, 1);
    public static final Opt BLOCK_OVERLAY_GREEN =
            slider("blockOverlayGreen", WORLD, "Block Overlay", "Green", "",
                    241, 0, 255, 1);
    public static final Opt BLOCK_OVERLAY_BLUE =
            slider("blockOverlayBlue", WORLD, "Block Overlay", "Blue", "", 244, 0, 255, 1);

    public static final Opt WAYPOINTS = flag("waypoints", WORLD, "Waypoints", "waypoint",
            "Marks saved spots with a beam and their distance.", false);
    /**
     * Shares the Waypoints group; B is the default placing key.
     */
    public static final Opt WAYPOINT_KEY =
            key("waypointKey", WORLD, "Waypoints", "Place Here", GLFW.GLFW_KEY_B);
    /**
     * Runs Waypoints.clear when pressed and stores nothing.
     */
    public static final Opt WAYPOINT_CLEAR =
            action("waypointClear", WORLD, "Waypoints", "Clear All",
                    Waypoints::clear);

    public static final Opt MOB_OVERLAY =
            flag("mobOverlay", WORLD, "Mob Overlay", "mobs-overlay",
                    "Boxes nearby creatures and shows their health.", false);
    /**
     * Looks 24 blocks out by default, adjustable from 8 to 64 in steps of 4.
     */
    public static final Opt MOB_OVERLAY_RANGE =
            slider("mobOverlayRange", WORLD, "Mob Overlay", "Range",
                    "How far out to look, in blocks.", 24, 8, 64, 4);

    public static final Opt LOOT_BEAMS =
            flag("lootBeams", WORLD, "Loot Beams", "loot-beams",
                    "Puts a beam over dropped items.", false);
    /**
     * Half-block steps from 0.5 to 4, starting at 1.5.
     */
    public static final Opt LOOT_BEAM_HEIGHT =
            slider("lootBeamHeight", WORLD, "Loot Beams", "Height",
                    "How tall each beam stands.", 1.5f, 0.5f, 4, 0.5f);
    public static final Opt LOOT_BEAM_RANGE =
            slider("lootBeamRange", WORLD, "Loot Beams", "Range",
                    "How far out to look, in blocks.", 32, 8, 64, 4);

    public static final Opt TNT_TIMER =
            flag("tntTimer", WORLD, "TNT Timer", "tnt-timer",
                    "Shows the fuse left on primed TNT, visible through walls.", false);

    /**
     * Declared among the World settings but filed under VISUALS, and the tab string alone decides
     * where the menu shows it.
     */
    public static final Opt HIT_MARKER = flag("hitMarker", VISUALS, "Hit Marker", "hit-indicator",
            "Pulses a ring at the crosshair when you land a hit.", false);

    // ---------------------------------------------------------------- Movement

    public static final Opt AUTO_PERSPECTIVE =
            flag("autoPerspective", MOVEMENT, "Auto Perspective", "auto-perspective",
                    "Drops to third person while you are gliding.", false);
    /**
     * The JSON key "toggleSprint" differs from the field name; only the key is written, so the
     * field can be renamed freely but the key cannot.
     */
    public static final Opt SPRINT =
            flag("toggleSprint", MOVEMENT, "Toggle Sprint", "toggle-sprint",
                    "Keeps you sprinting without holding the key.", false);

    /**
     * One of the few flags that defaults to true, along with ZOOM, TITLE and COSMETICS.
     */
    public static final Opt FREELOOK =
            flag("freelook", MOVEMENT, "Freelook", "perspective",
                    "Hold a key to swing the camera around yourself without turning where you "
                            + "walk or aim.", true);
    public static final Opt FREELOOK_KEY =
            key("freelookKey", MOVEMENT, "Freelook", "Look Around", GLFW.GLFW_KEY_V);

    public static final Opt SNAP = flag("snapLook", MOVEMENT, "Snap Look", "snaplook",
            "Flips your view a half turn on a key.", false);
    /**
     * Defaults to left Alt.
     */
    public static final Opt SNAP_KEY =
            key("snapKey", MOVEMENT, "Snap Look", "Snap Key", GLFW.GLFW_KEY_LEFT_ALT);

    // ---------------------------------------------------------------- Client

    public static final Opt NAME_RANGE =
            slider("nameRange", CLIENT, "Name Tags", "Range",
                    "How far away a player's name is still drawn. Vanilla stops at sixty four.",
                    64, 8, 64, 4);

    /**
     * The CLIENT tab collects these HUD switches alongside the Name Tags, Stopwatch and Cosmetics
     * groups.
     */
    public static final Opt HIDE_SCOREBOARD =
            flag("hideScoreboard", CLIENT, "Hide Scoreboard", "scoreboard",
                    "Removes the sidebar scoreboard from the HUD.", false);
    /**
     * Uses flag, so its title "Auto Hide HUD" also becomes its group name.
     */
    public static final Opt AUTO_HIDE = flag("autoHideHud", CLIENT, "Auto Hide HUD", "autohidehud",
            "Hides client HUD elements whenever a screen is open.", false);

    // ---------------------------------------------------------------- Interface

    public static final Opt TITLE = flag("titleScreen", INTERFACE, "Title Screen", "pack-display",
            "Replaces the main menu with the client's own.", true);

    /**
     * The Interface switches from here to HIDE_HAND are plain flags with no sub-settings, so each
     * group holds one entry.
     */
    public static final Opt TOOLTIPS = flag("tooltips", INTERFACE, "Tooltips", "tooltips",
            "Redraws item tooltips in the client's own style.", false);
    public static final Opt HIDE_TABLIST =
            flag("hideTablist", INTERFACE, "Hide Tab List", "tablist",
                    "Suppresses the player list overlay.", false);
    public static final Opt HIDE_TOASTS =
            flag("hideToasts", INTERFACE, "Hide Toasts", "toast-cpmtrpl",
                    "Stops advancement and recipe popups.", false);
    public static final Opt HIDE_CHAT =
            flag("hideChat", INTERFACE, "Hide Chat", "custom-chat",
                    "Keeps the chat log off screen.", false);
    public static final Opt SUBTITLES =
            flag("subtitles", INTERFACE, "Subtitles", "subtitles",
                    "Turns the sound subtitle overlay on.", false);
    public static final Opt HIDE_HAND =
            flag("hideHand", INTERFACE, "Hide Hand", "playermodel",
                    "Removes your held item and arm from view.", false);

    /**
     * Filed under VISUALS even though it sits among the Interface settings.
     */
    public static final Opt VIEWMODEL =
            flag("viewmodel", VISUALS, "View Model", "viewmodel",
                    "Moves and resizes the arm holding your item.", false);
    /**
     * Ranges from -0.4 to 0.4 in 0.05 steps, which gives 17 positions with 0 in the middle; Height
     * and Depth use the same range.
     */
    public static final Opt VIEWMODEL_X =
            slider("viewmodelX", VISUALS, "View Model", "Side",
                    "Shifts the hand left or right.", 0, -0.4f, 0.4f, 0.05f);
    public static final Opt VIEWMODEL_Y =
            slider("viewmodelY", VISUALS, "View Model", "Height",
                    "Raises or lowers the hand.", 0, -0.4f, 0.4f, 0.05f);
    public static final Opt VIEWMODEL_Z =
            slider("viewmodelZ", VISUALS, "View Model", "Depth",
                    "Pushes the hand towards or away from you.", 0, -0.4f, 0.4f, 0.05f);
    /**
     * Runs from 0.6 to 1.6 in 0.05 steps, with 1 as the default.
     */
    public static final Opt VIEWMODEL_SCALE =
            slider("viewmodelScale", VISUALS, "View Model", "Size",
                    "How large the hand is drawn.", 1, 0.6f, 1.6f, 0.05f);

    /**
     * Its key "screenshotKeyOn" must differ from SHOT_KEY's "screenshotKey": all settings write
     * into one JsonObject, and addProperty replaces an existing member, so a repeated key would
     * keep only the last write.
     */
    public static final Opt SHOT =
            flag("screenshotKeyOn", INTERFACE, "Screenshot", "screenshot",
                    "Takes a screenshot on your own key.", false);
    /**
     * Defaults to F8.
     */
    public static final Opt SHOT_KEY =
            key("screenshotKey", INTERFACE, "Screenshot", "Capture", GLFW.GLFW_KEY_F8);

    public static final Opt RECONNECT =
            flag("reconnect", INTERFACE, "Reconnect", "reconnect",
                    "Rejoins the last server you were on.", false);
    /**
     * Defaults to F6.
     */
    public static final Opt RECONNECT_KEY =
            key("reconnectKey", INTERFACE, "Reconnect", "Rejoin", GLFW.GLFW_KEY_F6);

    public static final Opt NICK_HIDER =
            flag("nickHider", INTERFACE, "Nick Hider", "nick-hider",
                    "Shows a different name above your own head.", false);
    /**
     * Text settings start from the given string; read takes any JSON string back verbatim.
     */
    public static final Opt NICK_NAME =
            text("nickName", INTERFACE, "Nick Hider", "Shown As", "Player");

    public static final Opt AUTO_TEXT =
            flag("autoText", INTERFACE, "Auto Text", "autotext",
                    "Sends a saved line of chat on a key.", false);
    /**
     * The message defaults to "gg"; AUTO_TEXT_KEY sends it on F7.
     */
    public static final Opt AUTO_TEXT_LINE =
            text("autoTextLine", INTERFACE, "Auto Text", "Message", "gg");
    public static final Opt AUTO_TEXT_KEY =
            key("autoTextKey", INTERFACE, "Auto Text", "Send", GLFW.GLFW_KEY_F7);

    /**
     * The on-switch and its key use distinct JSON keys, "perspectiveKeyOn" and "perspectiveKey",
     * for the same reason as the screenshot pair.
     */
    public static final Opt VIEW_KEY_ON =
            flag("perspectiveKeyOn", MOVEMENT, "Perspective Key", "camera-copiar",
                    "Cycles the camera view on your own key.", false);
    public static final Opt VIEW_KEY =
            key("perspectiveKey", MOVEMENT, "Perspective Key", "Cycle", GLFW.GLFW_KEY_F4);

    public static final Opt HORSE_STATS =
            flag("horseStats", WORLD, "Horse Stats", "horses",
                    "Shows speed and jump height over horses.", false);

    public static final Opt DAMAGE_NUMBERS =
            flag("damageNumbers", WORLD, "Damage Numbers", "damage-indicator",
                    "Floats the damage dealt above what you hit.", false);

    /**
     * The Stopwatch group has no on-switch, only this key and the reset action below.
     */
    public static final Opt STOPWATCH_KEY =
            key("stopwatchKey", CLIENT, "Stopwatch", "Start / Stop", GLFW.GLFW_KEY_INSERT);
    /**
     * Runs Clock.reset and saves nothing.
     */
    public static final Opt STOPWATCH_RESET =
            action("stopwatchReset", CLIENT, "Stopwatch", "Reset",
                    Clock::reset);

    // ---------------------------------------------------------------- Cosmetics

    public static final Opt COSMETICS =
            flag("cosmetics", CLIENT, "Cosmetics", "playermodel",
                    "Shows capes and wings worn by players on cosmetics-hub.example.", true);
    /**
     * Built with toggle, so it joins the Cosmetics group under its own title without an icon.
     */
    public static final Opt BADGES = toggle("badges", CLIENT, "Cosmetics", "Name Badges",
            "Marks players who have a cosmetics-hub.example account above their name.", true);
    /**
     * Ranges from 16 to 128 blocks in steps of 8, starting at 64.
     */
    public static final Opt COSMETIC_RANGE =
            slider("cosmeticRange", CLIENT, "Cosmetics", "Range",
                    "Stop drawing capes, wings and shields past this many blocks.",
                    64, 16, 128, 8);
    /**
     * Ranges from 0.35 to 1.2 in 0.05 steps, starting at 0.7.
     */
    public static final Opt WINGS_SIZE =
            slider("wingsSize", CLIENT, "Cosmetics", "Wing Size",
                    "How large cosmetic wings are drawn, where one matches a real elytra.",
                    0.7f, 0.35f, 1.2f, 0.05f);
    /**
     * Calls Justice.openWardrobe, which defers the screen switch through the client.
     */
    public static final Opt COSMETICS_OPEN =
            action("cosmeticsOpen", CLIENT, "Cosmetics", "Wardrobe",
                    Justice::openWardrobe);

    /**
     * Sits in the CLIENT tab; "Interface" here is only the group name, even though the INTERFACE
     * tab uses the same text.
     */
    public static final Opt MENU_KEY =
            key("menuKey", CLIENT, "Interface", "Menu Key", GLFW.GLFW_KEY_RIGHT_SHIFT);

    private Options() {
    }

    /**
     * A read-only view backed by ALL, in registration order.
     */
    public static List<Opt> all() {
        return Collections.unmodifiableList(ALL);
    }

    /** Hooks the settings that push state into modules, then loads the saved values. */
    public static void init() {
        // onChange replaces any watcher already set, so calling init twice leaves one watcher per
        // setting but reloads the file again.
        FULLBRIGHT.onChange(opt -> Modules.FULLBRIGHT.toggle(opt.asBool()));
        // A brightness change only refreshes the module and does not check whether FULLBRIGHT is
        // on.
        BRIGHTNESS.onChange(opt -> Modules.FULLBRIGHT.refresh());
        ZOOM.onChange(opt -> Modules.ZOOM.toggle(opt.asBool()));
        SUBTITLES.onChange(opt -> {
            class_310 client = class_310.method_1551();
            // Skips the update while client.field_1690 is still null, so the switch value is
            // stored but not pushed anywhere.
            if (client.field_1690 != null) {
                client.field_1690.method_42443().method_41748(opt.asBool());
            }
        });
        // Runs after the hooks are attached, but Opt.read stores values through adopt, so loaded
        // values do not reach any watcher.
        load();
    }

    public static void load() {
        Path path = path();
        // With no file, every setting keeps its declared default.
        if (!Files.exists(path)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            // Throws if the file is not valid JSON or its root is not an object; the outer catch
            // then keeps the defaults.
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Opt opt : ALL) {
                // Each setting is isolated: a value such as "zoomLevel": "abc" is logged and
                // skipped while the rest still load.
                try {
                    opt.read(root);
                } catch (Exception e) {
                    LOG.warn("Ignoring unreadable setting {}", opt.key);
                }
            }
        } catch (Exception e) {
            LOG.warn("Could not read settings, using defaults", e);
        }
    }

    public static void save() {
        // Built fresh on each save, so keys in the old file that match no current setting are
        // dropped.
        JsonObject root = new JsonObject();
        for (Opt opt : ALL) {
            opt.write(root);
        }
        // Writes every setting each time, even if nothing has changed.
        Store.write(path(), root.toString());
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("justice.json");
    }

    // ---------------------------------------------------------------- Builders

    private static Opt add(Opt opt) {
        // Registers the setting and returns it, so each field's initializer both stores and lists
        // it.
        ALL.add(opt);
        return opt;
    }

    /**
     * The name is passed as both group and title, so a flag heads its own group; min, max and step
     * are 0, so non-numeric values report asFloat() as 0.
     */
    private static Opt flag(
            String key, String tab, String name, String icon, String description, boolean initial) {
        return add(new Opt(
                key, tab, name, name, description, icon, Widget.SWITCH, initial, 0, 0, 0, null, null));
    }

    /**
     * Same as flag but with separate group and title and an empty icon, which suits sub-switches
     * inside another setting's group.
     */
    private static Opt toggle(
            String key, String tab, String group, String title, String description, boolean initial) {
        return add(new Opt(
                key, tab, group, title, description, "", Widget.SWITCH, initial, 0, 0, 0, null, null));
    }

    /**
     * The int initial is boxed to an Integer, and read also stores an Integer, so asFloat and
     * index see the same number.
     */
    private static Opt choice(
            String key, String tab, String group, String title, int initial, String... choices) {
        return add(new Opt(
                key, tab, group, title, "", "", Widget.CHOICE, initial, 0, 0, 0, null, choices));
    }

    /**
     * The float initial is boxed to a Float; read stores a Float too, so set's equality check
     * compares like types.
     */
    private static Opt slider(
            String key,
            String tab,
            String group,
            String title,
            String description,
            float initial,
            float min,
            float max,
            float step) {
        return add(new Opt(
                key, tab, group, title, description, "", Widget.SLIDER, initial, min, max, step, null, null));
    }

    /**
     * Each key setting gets its own Keybind instance holding the default GLFW code.
     */
    private static Opt key(String key, String tab, String group, String title, int code) {
        return add(new Opt(
                key, tab, group, title, "", "", Widget.KEYBIND, new Keybind(code), 0, 0, 0, null, null));
    }

    private static Opt text(String key, String tab, String group, String title, String initial) {
        return add(new Opt(
                key, tab, group, title, "", "", Widget.TEXT, initial, 0, 0, 0, null, null));
    }

    /**
     * A null initial leaves value null, asBool false and asFloat 0; Opt.set ignores null, so the
     * value stays null.
     */
    private static Opt action(String key, String tab, String group, String title, Runnable run) {
        return add(new Opt(
                key, tab, group, title, "", "", Widget.ACTION, null, 0, 0, 0, run, null));
    }

}
