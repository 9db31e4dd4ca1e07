package dev.justice.cosmetic;

import dev.justice.Justice;
import dev.justice.input.Frames;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_12079;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cosmetic textures as the renderer wants them: downloaded once and handed out by texture
 * path. The site says where the texture lives; this turns that into an id Minecraft can draw
 * with, cached for as long as the game runs.
 * <p>
 * Downloading and decoding happen off the client thread; the results are handed back to the
 * client thread and uploaded there.
 */
public final class Skins {

    private static final Logger LOG = LoggerFactory.getLogger("JusticeClient");

    /** How many downloads run at once; the rest wait in a queue. */
    private static final int IN_FLIGHT = 4;

    /** Loaded textures by {@code texturePath}. A {@link Loaded} rather than a bare id, because a
     *  GIF has to move by writing pixels and a PNG has to not: both are cached one way. */
    private static final Map<String, Loaded> READY = new HashMap<>();
    /** Started but not yet available: no duplicate downloads, no refetch on every frame. */
    private static final Set<String> PENDING = new HashSet<>();
    /** Tried and failed. A broken path stays broken, so it is not asked for again. */
    private static final Set<String> BROKEN = new HashSet<>();
    /** Wanted but not yet sent, first asked first fetched. */
    private static final Deque<String> WAITING = new ArrayDeque<>();
    /** Decoded, waiting to be uploaded, one per frame. */
    private static final Deque<Decoded> SETTLING = new ArrayDeque<>();

    private static int flight;
    private static long lastFrame = -1L;

    private Skins() {
    }

    /**
     * The skin for this texture, or null while it is still being fetched or when it could
     * not be loaded.
     */
    public static class_12079.class_12081 get(String texturePath) {
        // Null and empty are never queued, so neither can fill PENDING or BROKEN.
        if (texturePath == null || texturePath.isEmpty()) {
            return null;
        }
        // Done on every lookup, so the one upload per frame happens wherever get is called.
        settle();
        Loaded ready = READY.get(texturePath);
        if (ready != null) {
            ready.advance();
            return ready.skin;
        }
        // add returns false for a path already pending, so each path is queued at most once.
        if (BROKEN.contains(texturePath) || !PENDING.add(texturePath)) {
            return null;
        }
        WAITING.addLast(texturePath);
        pump();
        return null;
    }

    /** Same answer as {@link #get}, as the texture id. */
    public static class_2960 id(String texturePath) {
        class_12079.class_12081 ready = get(texturePath);
        return ready == null ? null : ready.comp_3627();
    }

    private static void pump() {
        while (flight < IN_FLIGHT && !WAITING.isEmpty()) {
            String next = WAITING.pollFirst();
            flight++;
            // The same path never runs twice at once, since PENDING gates it before it reaches
            // WAITING.
            Wardrobe.download(next)
                    .thenApply(bytes -> {
                        // A null download and a decode failure both count as broken.
                        if (bytes == null) {
                            return null;
                        }
                        try {
                            return Reel.decode(bytes);
                        } catch (Exception e) {
                            return null;
                        }
                    })
                    .thenAccept(reel -> class_310.method_1551().execute(() -> {
                        // flight drops before pump runs again, so a finished download frees its
                        // slot for the next waiting path.
                        flight--;
                        if (reel == null) {
                            PENDING.remove(next);
                            BROKEN.add(next);
                            LOG.warn("Could not read cosmetic texture {}", next);
                        } else {
                            SETTLING.addLast(new Decoded(next, reel));
                        }
                        pump();
                    }));
        }
    }

    /** Uploads at most one decoded texture per frame. */
    private static void settle() {
        if (SETTLING.isEmpty()) {
            return;
        }
        long frame = Frames.count();
        // Frames.count() marks the frame, so a second get in the same frame leaves the next
        // texture queued.
        if (frame == lastFrame) {
            return;
        }
        lastFrame = frame;
        Decoded next = SETTLING.pollFirst();
        adopt(next.path(), next.reel());
        // Pending until uploaded, so no get in between queues the path again.
        PENDING.remove(next.path());
    }

    private record Decoded(String path, Reel reel) {
    }

    private static void adopt(String texturePath, Reel reel) {
        class_1011 image = null;
        try {
            image = new class_1011(reel.width, reel.height, false);
            class_2960 id = class_2960.method_60655(Justice.ID, "cosmetic/" + key(texturePath));
            class_1043 texture = new class_1043(() -> texturePath, image);
            class_310.method_1551().method_1531().method_4616(id, texture);
            Loaded loaded = new Loaded(id, texture, image, reel);
            // Writes frame 0 so a GIF never shows an empty texture before its first advance.
            loaded.write(0);
            READY.put(texturePath, loaded);
        } catch (Exception e) {
            if (image != null) {
                image.close();
            }
            // A failed upload is marked broken, so get never tries it again.
            BROKEN.add(texturePath);
            LOG.warn("Could not upload cosmetic texture {}", texturePath);
        }
    }

    /** Forgets a texture so the next {@link #get} downloads it again. */
    public static void drop(String texturePath) {
        Loaded gone = READY.remove(texturePath);
        if (gone == null) {
            return;
        }
        // Release the registered texture rather than leaving it behind.
        class_310.method_1551().method_1531().method_4615(gone.id);
    }

    /**
     * A path is not a filesystem path and not a resource name, but it has to become part of
     * one. Escaping what cannot appear there keeps the id valid whatever the site chooses
     * to call it, and keeps two paths apart.
     */
    private static String key(String texturePath) {
        StringBuilder out = new StringBuilder(texturePath.length());
        for (int i = 0; i < texturePath.length(); i++) {
            char c = texturePath.charAt(i);
            // a-z, 0-9, '/', '.' and '-' stay; anything else becomes '_' and its four hex digits,
            // so "Capes/Red.png" gives "_0043apes/_0052ed.png" and no two paths share an id.
            out.append(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '/' || c == '.' || c == '-'
                    ? String.valueOf(c) : String.format("_%04x", (int) c));
        }
        return out.toString().toLowerCase(Locale.ROOT);
    }

    private record Skin(class_2960 id) implements class_12079.class_12081 {
        @Override public class_2960 comp_3627() { return id; }
        public class_2960 comp_3626() { return id; }
    }

    /**
     * One texture, registered with the texture manager.
     * <p>
     * A PNG is uploaded once and left alone. A GIF is uploaded once at its full size and
     * redrawn in place, so the id the renderer holds never changes.
     */
    private static final class Loaded {

        private final class_2960 id;
        private final class_1043 texture;
        private final class_1011 image;
        private final Reel reel;
        private final Skin skin;
        private int shown = -1;

        Loaded(class_2960 id, class_1043 texture, class_1011 image, Reel reel) {
            this.id = id;
            this.texture = texture;
            this.image = image;
            this.reel = reel;
            this.skin = new Skin(id);
        }

        /** Writes whichever frame the current moment belongs to, if it is not up already. */
        void advance() {
            if (!reel.moves()) {
                return;
            }
            // Wall-clock time, so every copy of the same texture stays on the same frame.
            write(reel.frameAt(System.currentTimeMillis()));
        }

        void write(int frame) {
            // Skips the per-pixel copy and upload when the frame has not changed; shown starts at
            // -1 so the first write always runs.
            if (frame == shown) {
                return;
            }
            shown = frame;
            int[] pixels = reel.frames[frame];
            for (int y = 0; y < reel.height; y++) {
                int row = y * reel.width;
                for (int x = 0; x < reel.width; x++) {
                    // The frames and the image share the same size, so row + x stays within the
                    // pixels array.
                    image.method_61941(x, y, pixels[row + x]);
                }
            }
            // Uploads the changed pixels.
            texture.method_4524();
        }
    }
}
