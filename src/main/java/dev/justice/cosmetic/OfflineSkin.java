package dev.justice.cosmetic;

import dev.justice.Justice;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_10055;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_12079;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7920;
import net.minecraft.class_8685;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A skin of your own to wear in offline mode, taken from a file on this machine.
 * <p>
 * The png is read off disk and handed to the renderer; it is only applied to the local player.
 * <p>
 * Set it with {@code -Djustice.offline.skin=/path/to/skin.png}. The file is read once at
 * startup. {@code -Djustice.offline.skin.variant=slim} switches to the slim arms.
 */
public final class OfflineSkin {

    private static final Logger LOG = LoggerFactory.getLogger("JusticeClient");

    private static final String SKIN = "justice.offline.skin";
    private static final String VARIANT = "justice.offline.skin.variant";

    /** The skin as the renderer wants it, or null when nothing is configured. */
    private static class_12079.class_12081 body;
    /** Only the arm shape differs between the two, never the art. */
    private static class_7920 model = class_7920.field_41123; // WIDE

    private OfflineSkin() {
    }

    /** Reads the skin once, at startup. A missing or unreadable file is logged rather than
     *  fatal, and the player's own skin is left on. */
    public static void load() {
        String path = System.getProperty(SKIN, "");
        if (path.isEmpty()) {
            return;
        }
        // The variant is read before the image, so slim holds even if the file then fails to load.
        if ("slim".equalsIgnoreCase(System.getProperty(VARIANT, ""))) {
            model = class_7920.field_41122; // SLIM
        }
        try {
            // Any read or decode failure lands in the catch below, and body stays null.
            class_1011 image = class_1011.method_49277(Files.readAllBytes(Path.of(path)));
            class_2960 id = class_2960.method_60655(Justice.ID, "offline_skin");
            // The texture manager is fetched through the client instance, so load can only run
            // once that instance exists.
            class_310.method_1551().method_1531().method_4616(id,
                    new class_1043(() -> SKIN, image));
            // body is set only after registration succeeds, so dress never points at an id that
            // was not registered.
            body = new Skin(id);
        } catch (Exception e) {
            LOG.warn("Could not load the offline skin at {}", path, e);
        }
    }

    /** Swaps the loaded skin into the render state, for the local player only. */
    public static void dress(class_1297 entity, class_10055 state) {
        if (body == null || state.field_53520 == null) {
            return;
        }
        // Compared by identity against the local player, so other players keep their own skins.
        if (entity != class_310.method_1551().field_1724) {
            return;
        }
        class_8685 base = state.field_53520;
        // Only the body texture and the arm model are replaced; the other three fields are carried
        // over from base.
        state.field_53520 = new class_8685(body, base.comp_1627(), base.comp_1628(),
                model, base.comp_1630());
    }

    private record Skin(class_2960 id) implements class_12079.class_12081 {
        @Override public class_2960 comp_3627() { return id; }
        public class_2960 comp_3626() { return id; }
    }
}
