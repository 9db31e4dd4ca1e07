package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Stand-in for Minecraft's MinecraftClient (class_310): the game's state as plain fields, a task
 * queue that runs once a frame, screens, and a frame that draws the world, the HUD and the screen
 * into a recording DrawContext.
 */
public class class_310 implements Executor, AutoCloseable {
    private static class_310 instance;

    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    /** The thread that made the client, which runs its frames. */
    private final Thread thread = Thread.currentThread();

    public final File field_1697;
    public final class_315 field_1690;
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705;
    public final class_757 field_1773;
    public final class_761 field_1769;
    public final class_309 field_1774;
    public final class_312 field_1729;
    public final class_636 field_1761 = new class_636();
    public final class_9779 tickCounter = new class_9779();

    public class_437 field_1755;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_239 field_1765;

    private final class_1041 window = new class_1041();
    private final class_1060 textures = new class_1060();
    private final class_32 levels;
    private final class_7196 serverLoader = new class_7196(this);
    private final class_3283 packs = new class_3283();
    private final class_374 toasts = new class_374();
    private final class_898 renderers = new class_898();
    private final class_1071 skins = new class_1071();
    private final class_4599 buffers = new class_4599();
    private final class_276 framebuffer = new class_276(854, 480);
    public class_320 session = new class_320("Player");
    public class_634 networkHandler;
    public class_642 currentServer;
    public int fps = 60;
    private boolean running = true;

    public class_310(Path runDir) {
        instance = this;
        field_1697 = runDir.toFile();
        field_1690 = new class_315(runDir);
        levels = new class_32(runDir.resolve("saves"));
        field_1705 = new class_329(this);
        field_1773 = new class_757(this);
        field_1769 = new class_761(this);
        field_1774 = new class_309(this);
        field_1729 = new class_312(this);
    }

    /** getInstance. */
    public static class_310 method_1551() {
        return instance;
    }

    /** isOnThread: whether the caller is the client's own thread. */
    public boolean method_18854() {
        return Thread.currentThread() == thread;
    }

    /** Queues a task for the next frame, as the game's thread executor does. */
    @Override
    public void execute(Runnable task) {
        // Always queued here; the game's executor runs the task at once when called on its own
        // thread outside a task.
        tasks.add(task);
    }

    /** Queues a task for the next frame. */
    public void method_63588(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, including any they queue. */
    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    /** setScreen: the old screen is removed; with no world, no screen means the title screen. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        if (screen == null && field_1687 == null) {
            // No death screen here; the game opens one when the screen is cleared while the player
            // is dead.
            screen = new class_442();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    /** One frame: the queued tasks, the world, the HUD, the screen and the toasts. */
    public class_332 frame() {
        runTasks();
        if (field_1755 != null) {
            field_1755.method_25393();
        }
        class_332 context = new class_332(window.method_4486(), window.method_4502());
        buffers.method_23000().reset();
        if (field_1687 != null && field_1724 != null) {
            field_1729.method_1606(1.0);
            field_1773.method_3188(tickCounter);
            field_1705.method_1753(context, tickCounter);
        }
        if (field_1755 != null) {
            // The game's renderWithTooltip: the screen's background, then the screen.
            field_1755.method_25420(context, (int) field_1729.method_1603(), (int) field_1729.method_1604(),
                    tickCounter.method_60637(false));
            field_1755.method_25394(context, (int) field_1729.method_1603(), (int) field_1729.method_1604(),
                    tickCounter.method_60637(false));
        }
        toasts.method_1996(context);
        class_287 gui = new class_287();
        for (class_11244 element : context.state().elements) {
            element.method_70917(gui);
        }
        return context;
    }

    /** joinWorld. */
    public void method_1481(class_638 world) {
        field_1687 = world;
    }

    /** Marks the server being joined and opens its connection. */
    void connecting(class_642 server) {
        currentServer = server;
        networkHandler = new class_634();
    }

    /** disconnect: leaves the world and the server. */
    public void method_72100() {
        field_1687 = null;
        field_1724 = null;
        networkHandler = null;
        currentServer = null;
    }

    /** scheduleStop. */
    public void method_1592() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void close() {
        running = false;
    }

    /** getWindow. */
    public class_1041 method_22683() {
        return window;
    }

    /** getTextureManager. */
    public class_1060 method_1531() {
        return textures;
    }

    /** getLevelStorage. */
    public class_32 method_1586() {
        return levels;
    }

    /** createIntegratedServerLoader. */
    public class_7196 method_41735() {
        return serverLoader;
    }

    /** getNetworkHandler. */
    public class_634 method_1562() {
        return networkHandler;
    }

    /** getCurrentServerEntry. */
    public class_642 method_1558() {
        return currentServer;
    }

    /** getCurrentFps. */
    public int method_47599() {
        // A fixed 60 unless set; the game counts the frames drawn each second.
        return fps;
    }

    /** getResourcePackManager. */
    public class_3283 method_1520() {
        return packs;
    }

    /** getToastManager. */
    public class_374 method_1566() {
        return toasts;
    }

    /** getSession. */
    public class_320 method_1548() {
        return session;
    }

    /** getGameProfile: the session's name, with the offline id. */
    public GameProfile method_53462() {
        String name = session.method_1676();
        // The id is derived from the name here; the game takes the session's own id.
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    /** getSkinProvider. */
    public class_1071 method_1582() {
        return skins;
    }

    /** getEntityRenderDispatcher. */
    public class_898 method_1561() {
        return renderers;
    }

    /** getBufferBuilders. */
    public class_4599 method_22940() {
        return buffers;
    }

    /** getFramebuffer. */
    public class_276 method_1522() {
        return framebuffer;
    }
}
