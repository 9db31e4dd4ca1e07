/*
 * Collects single-line HUD readouts as static nested TextElement subclasses; the holder's private
 * constructor keeps it from being instantiated. Each subclass passes its id, label, description,
 * icon, default position and on flag to TextElement, gives a sampling interval, and implements
 * text(). TextElement.update() calls text(), splits it on newlines and sizes the plate to the
 * widest line, so returning "" or null is how any readout here hides itself. Several return ""
 * when class_310.method_1551().field_1724 is null, and BiomeName keeps its formatted name between
 * samples.
 */
package dev.justice.hud;

import dev.justice.input.Clicks;
import dev.justice.input.Clock;
import dev.justice.input.Death;
import dev.justice.input.Frames;
import dev.justice.input.Ticks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_1944;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_3288;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_5352;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_642;
import net.minecraft.class_746;

/**
 * Single-line readouts.
 *
 * <p>The superclass keeps the plate, the position and the colour work, and a subclass contributes
 * little more than the line itself and how often it is sampled.
 */
public final class Readouts {

    private Readouts() {}

    /** Frames per second. */
    public static final class Fps extends TextElement {

        public Fps() {
            // The only readout here passing true as the last constructor argument.
            super("fps", "FPS", "Frames per second.", "fps", 0.005f, 0.010f, true);
        }

        @Override
        public long interval() {
            return 500_000_000L;
        }

        @Override
        protected String text() {
            return "FPS " + class_310.method_1551().method_47599();
        }
    }

    /** Latency to the current server, drawn as 0 when there is no connection. */
    public static final class Ping extends TextElement {

        public Ping() {
            super("ping", "Ping", "Latency to the current server.", "ping", 0.005f, 0.075f, false);
        }

        @Override
        public long interval() {
            return 1_000_000_000L;
        }

        @Override
        protected String text() {
            class_310 client = class_310.method_1551();
            class_746 self = client.field_1724;
            class_634 link = client.method_1562();
            // Without a player or connection there is nothing to look up, so 0 is shown instead of
            // hiding the plate.
            if (self == null || link == null) return "PING 0";
            class_640 entry = link.method_2871(self.method_5667());
            // The lookup can still miss the player's own entry, which also shows 0.
            return "PING " + (entry == null ? 0 : entry.method_2959());
        }
    }

    /** The block coordinates the player stands on, rounded down. */
    public static final class Coordinates extends TextElement {

        public Coordinates() {
            super("coordinates", "Coordinates", "Your current block position.",
                    "coordinates", 0.005f, 0.140f, false);
        }

        @Override
        public long interval() {
            // Coordinates, Speed and CPS share 100_000_000, a short period because they change
            // with movement and clicking.
            return 100_000_000L;
        }

        @Override
        protected String text() {
            class_746 self = class_310.method_1551().field_1724;
            if (self == null) return "";
            return class_3532.method_15357(self.method_23317()) + ", "
                    + class_3532.method_15357(self.method_23318()) + ", "
                    + class_3532.method_15357(self.method_23321());
        }
    }

    /** Horizontal speed in blocks per second, derived from the per-tick position delta. */
    public static final class Speed extends TextElement {

        /**
         * Minecraft's nominal 20 ticks a second turns the per-tick delta into blocks per second.
         */
        private static final double PER_SECOND = 20.0;

        public Speed() {
            super("speed", "Speed", "Horizontal blocks per second.", "speed-meter", 0.005f, 0.205f, false);
        }

        @Override
        public long interval() {
            return 100_000_000L;
        }

        @Override
        protected String text() {
            class_746 self = class_310.method_1551().field_1724;
            if (self == null) return "";
            // Only the x and z differences enter, so vertical movement never adds to the figure.
            double dx = self.method_23317() - self.field_6038;
            double dz = self.method_23321() - self.field_5989;
            double bps = Math.sqrt(dx * dx + dz * dz) * PER_SECOND;
            // Rounds to one decimal: a delta of 0.2806 blocks gives 5.612, times 10 is 56.12,
            // rounded to 56, and shown as 5.6 b/s.
            return Math.round(bps * 10) / 10.0 + " b/s";
        }
    }

    /** Left and right mouse clicks per second. */
    public static final class Cps extends TextElement {

        public Cps() {
            super("cps", "CPS", "Left and right clicks per second.", "cps", 0.005f, 0.270f, false);
        }

        @Override
        public long interval() {
            return 100_000_000L;
        }

        @Override
        protected String text() {
            // Both counts come straight from Clicks on each sample, for example "CPS 7 | 2".
            return "CPS " + Clicks.left() + " | " + Clicks.right();
        }
    }

    /** The biome under the player, reduced to a readable name. */
    public static final class BiomeName extends TextElement {

        /**
         * Holds the last key string seen and its formatted form; both start empty, so the first
         * non-empty key is always formatted.
         */
        private String path = "";
        private String pretty = "";

        public BiomeName() {
            super("biome", "Biome", "The biome you are standing in.",
                    "waypoint", 0.005f, 0.660f, false);
        }

        @Override
        public long interval() {
            // A slower period suits a value that changes only at biome borders, and the cache
            // below keeps repeat samples cheap.
            return 1_000_000_000L;
        }

        /**
         * The biome key is read first and the formatted name is regenerated only when it differs
         * from the last one.
         */
        @Override
        protected String text() {
            class_746 self = class_310.method_1551().field_1724;
            if (self == null) return "";
            // An absent key becomes null, and the element then hides instead of keeping the last
            // name.
            class_5321<class_1959> key = self.method_73183()
                    .method_23753(self.method_24515())
                    .method_40230()
                    .orElse(null);
            if (key == null) return "";

            String current = key.method_29177().method_12832();
            // readable() runs only when the key string changes, so "snowy_plains" becomes "Snowy
            // Plains" once and is reused afterwards.
            if (!current.equals(path)) {
                path = current;
                pretty = readable(current);
            }
            return pretty;
        }
    }

    /** The cardinal direction the player faces. */
    public static final class Facing extends TextElement {

        public Facing() {
            super("direction", "Direction", "The way you are facing.",
                    "direction-", 0.005f, 0.725f, false);
        }

        @Override
        public long interval() {
            return 200_000_000L;
        }

        @Override
        protected String text() {
            class_746 self = class_310.method_1551().field_1724;
            if (self == null) return "";
            String name = self.method_5735().method_10151();
            // Upper-cases only the first letter, so "north" becomes "North".
            return Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
    }

    /** The block-light level at the player's feet. */
    public static final class Light extends TextElement {

        public Light() {
            super("light", "Light Level", "Block light where you stand.",
                    "lightlevel", 0.005f, 0.790f, false);
        }

        @Override
        public long interval() {
            return 250_000_000L;
        }

        @Override
        protected String text() {
            class_746 self = class_310.method_1551().field_1724;
            if (self == null) return "";
            return "LIGHT " + self.method_73183()
                    .method_8314(class_1944.field_9282, self.method_24515());
        }
    }

    /** Playtime for the current session, counted since the class was first touched. */
    public static final class Playtime extends TextElement {

        /**
         * Static, so the clock starts when this class initialises, not when a Playtime is built or
         * enabled, and every instance shares it.
         */
        private static final long START = System.currentTimeMillis();

        public Playtime() {
            super("playtime", "Playtime", "How long this session has run.",
                    "playtime", 0.005f, 0.465f, false);
        }

        @Override
        public long interval() {
            return 500_000_000L;
        }

        @Override
        protected String text() {
            // For 3725 s, 3725/3600 = 1 hour, 3725/60 % 60 = 2 minutes and 5 seconds, shown as
            // 1:02:05; hours are neither padded nor wrapped.
            long seconds = (System.currentTimeMillis() - START) / 1000L;
            return String.format(Locale.ROOT, "%d:%02d:%02d",
                    seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
    }

    /** The address of the current server, or "Singleplayer" without one. */
    public static final class Server extends TextElement {

        public Server() {
            super("server", "Server", "Address of the server you are on.",
                    "server-adress", 0.005f, 0.530f, false);
        }

        @Override
        public long interval() {
            // Server and PackName use the longest period here, 2_000_000_000, because both change
            // rarely during play.
            return 2_000_000_000L;
        }

        @Override
        protected String text() {
            class_642 server = class_310.method_1551().method_1558();
            // Without a server entry the label stays fixed; otherwise field_3761 is printed
            // unchanged.
            return server == null ? "Singleplayer" : server.field_3761;
        }
    }

    /** The slowest one percent of frames, and how often the client has hitched recently. */
    public static final class Pacing extends TextElement {

        public Pacing() {
            super("pacing", "Frame Pacing", "Slowest one percent of frames, and recent stutters.",
                    "system-resources", 0.005f, 0.075f, false);
        }

        @Override
        public long interval() {
            return 500_000_000L;
        }

        @Override
        protected String text() {
            int low = Frames.low();
            // A non-positive low value hides the element entirely.
            if (low <= 0) return "";
            int hitches = Frames.hitches();
            // The stutter count is appended only when non-zero: low 48 with 3 hitches reads "LOW
            // 48  HITCH 3", and with none it reads just "LOW 48".
            return hitches == 0 ? "LOW " + low : "LOW " + low + "  HITCH " + hitches;
        }
    }

    /** The server's tick rate, and nothing at all off a server. */
    public static final class Tps extends TextElement {

        public Tps() {
            super("tps", "TPS", "How well the server is keeping up.",
                    "tps", 0.005f, 0.335f, false);
        }

        @Override
        public long interval() {
            return 500_000_000L;
        }

        @Override
        protected String text() {
            // The connection check decides visibility, so the rate from Ticks is never shown
            // without a connection.
            if (class_310.method_1551().method_1562() == null) return "";
            // Prints one decimal with a dot regardless of locale, so 19.96 prints as "TPS 20.0".
            return String.format(Locale.ROOT, "TPS %.1f", Ticks.rate());
        }
    }

    /** Heap in use against the maximum heap. */
    public static final class Memory extends TextElement {

        /**
         * 1024·1024 bytes, so the figures are in mebibytes even though they are labelled MB.
         */
        private static final long MEGABYTE = 1024L * 1024L;

        public Memory() {
            super("memory", "Memory", "Heap in use against the maximum.",
                    "system-resources", 0.005f, 0.400f, false);
        }

        @Override
        public long interval() {
            return 500_000_000L;
        }

        @Override
        protected String text() {
            Runtime runtime = Runtime.getRuntime();
            // Used heap is allocated minus free, and integer division drops fractions, so 300.9 MB
            // worth of bytes reads 300.
            long used = (runtime.totalMemory() - runtime.freeMemory()) / MEGABYTE;
            // maxMemory is the most the JVM will attempt to use, not what is allocated now.
            long max = runtime.maxMemory() / MEGABYTE;
            return used + " / " + max + " MB";
        }
    }

    /** Where the player last died. */
    public static final class DeathPoint extends TextElement {

        public DeathPoint() {
            super("death", "Death Point", "Where you last died.",
                    "death-info", 0.005f, 0.920f, false);
        }

        @Override
        public long interval() {
            return 1_000_000_000L;
        }

        @Override
        protected String text() {
            class_2338 where = Death.where();
            // With no recorded death, the element hides.
            if (where == null) return "";
            return "DIED " + where.method_10263() + ", " + where.method_10264() + ", " + where.method_10260();
        }
    }

    /** Elapsed time on the stopwatch, in minutes, seconds and tenths. */
    public static final class Stopwatch extends TextElement {

        public Stopwatch() {
            super("stopwatch", "Stopwatch", "A timer you drive with a key.",
                    "stopwatch", 0.400f, 0.060f, false);
        }

        @Override
        public long interval() {
            // The shortest interval among these readouts, because the tenths digit changes most
            // often.
            return 50_000_000L;
        }

        @Override
        protected String text() {
            // For 75430 ms, 75 whole seconds show as 1:15, plus 430/100 = 4 tenths, giving
            // "1:15.4"; tenths are truncated, not rounded.
            long millis = Clock.elapsedMillis();
            long whole = millis / 1000L;
            return String.format(Locale.ROOT, "%d:%02d.%d",
                    whole / 60, whole % 60, (millis % 1000) / 100);
        }
    }

    /** The name of the block the crosshair is on. */
    public static final class Target extends TextElement {

        public Target() {
            super("target", "Target Block", "The block you are looking at.",
                    "block-indicator", 0.005f, 0.855f, false);
        }

        @Override
        public long interval() {
            return 150_000_000L;
        }

        @Override
        protected String text() {
            class_310 client = class_310.method_1551();
            // The world is checked before it is dereferenced below, and the pattern match both
            // filters the hit result's class and binds it as block.
            if (client.field_1687 == null || !(client.field_1765 instanceof class_3965 block)) {
                return "";
            }
            // A miss still returns a result, so the type is what decides whether to print at all.
            if (client.field_1765.method_17783() != class_239.class_240.field_1332) return "";
            // Prints the name obtained from the state at the hit position, as a plain string.
            return client.field_1687.method_8320(block.method_17777()).method_26204().method_9518().getString();
        }
    }

    /** The name of the topmost enabled pack with the matching source, or "Default". */
    public static final class PackName extends TextElement {

        public PackName() {
            super("pack", "Resource Pack", "The topmost pack you have enabled.",
                    "pack-display", 0.005f, 0.595f, false);
        }

        @Override
        public long interval() {
            return 2_000_000_000L;
        }

        @Override
        protected String text() {
            // Walks from the top of the enabled list down; the first pack whose source matches
            // class_5352.field_25347 is named, and any other source is skipped.
            for (class_3288 pack : reversed()) {
                if (pack.method_56933().comp_2331() != class_5352.field_25347) continue;
                return pack.method_14457().getString();
            }
            // Reached when no enabled pack has that source, including when the list is empty.
            return "Default";
        }

        /** A reversed copy of the enabled list, so the topmost pack comes first. */
        private static List<class_3288> reversed() {
            // Copied into a new ArrayList so the in-place reverse works on this copy and leaves
            // the list the client returned in its original order.
            List<class_3288> packs =
                    new ArrayList<>(class_310.method_1551().method_1520().method_14444());
            Collections.reverse(packs);
            return packs;
        }
    }
}
