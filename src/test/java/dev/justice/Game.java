package dev.justice;

import java.nio.file.Path;
import java.util.function.Predicate;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.client.main.Main;

/** Starts the game on the stand-in host, as the start does, and plays a player's input into it. */
public final class Game {
    /**
     * The same window handle goes with every key, character and mouse event.
     */
    private static final long WINDOW = 1L;

    private Game() {
    }

    /** Loads the mod and creates the client in a run folder. */
    public static class_310 start(Path runDir) {
        return Main.start(runDir);
    }

    /** Starts a singleplayer world with the local player in it, as Play does. */
    public static class_310 play(Path runDir) {
        class_310 client = start(runDir);
        client.method_41735().method_57784("world", () -> { });
        return client;
    }

    /** Draws frames until one passes the check or the real time is up, and returns the last. */
    public static class_332 frames(class_310 client, long millis, Predicate<class_332> done) throws InterruptedException {
        // Deadline on the monotonic clock: millis × 1,000,000 nanoseconds.
        long end = System.nanoTime() + millis * 1_000_000L;
        // At least one frame is drawn, even with a zero time limit.
        class_332 frame = client.frame();
        while (!done.test(frame) && System.nanoTime() < end) {
            // The pause lets real time pass, so time-driven easing and sampling advance between
            // frames.
            Thread.sleep(10);
            frame = client.frame();
        }
        return frame;
    }

    /** Draws frames for a little real time, so easing and sampling move on, and returns the last. */
    public static class_332 frames(class_310 client, long millis) throws InterruptedException {
        return frames(client, millis, frame -> false);
    }

    /** Presses and releases a key. */
    public static void key(class_310 client, int code) {
        // A press (action 1) followed by a release (action 0), in that order.
        client.field_1774.method_1466(WINDOW, 1, new class_11908(code, 0, 0));
        client.field_1774.method_1466(WINDOW, 0, new class_11908(code, 0, 0));
    }

    /** Types text, one character at a time. */
    public static void type(class_310 client, String text) {
        // Sent per code point, so a character outside the basic plane goes as one event, not two
        // halves.
        text.codePoints().forEach(c -> client.field_1774.method_1457(WINDOW, new class_11905(c, 0)));
    }

    /** Moves the pointer to a GUI position and clicks the left button there. */
    public static void click(class_310 client, double x, double y) {
        // The pointer moves first, so the click lands at this position.
        client.field_1729.method_1600(WINDOW, x, y);
        client.field_1729.method_1601(WINDOW, new class_11910(0, 0), 1);
        client.field_1729.method_1601(WINDOW, new class_11910(0, 0), 0);
    }
}
