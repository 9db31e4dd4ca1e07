package net.minecraft.client.main;

import java.nio.file.Path;

import net.fabricmc.loader.impl.Loader;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_442;

/**
 * Stand-in for Minecraft's client main class: loads the mods, creates the client, opens the title
 * screen, draws frames for a second while its entrance settles, prints what the last frame drew,
 * then closes the client.
 */
public final class Main {
    private static final int FRAMES = 25;

    private Main() {
    }

    public static void main(String[] args) throws InterruptedException {
        // Run folder is the bare first argument; Minecraft reads it from a --gameDir option.
        class_310 client = start(Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath());
        client.method_1507(new class_442());
        class_332 frame = client.frame();
        for (int i = 1; i < FRAMES; i++) {
            Thread.sleep(40);
            frame = client.frame();
        }
        System.out.println("Screen: " + client.field_1755.getClass().getName());
        for (class_332.Text text : frame.texts) {
            System.out.printf("text  %6.1f %6.1f  %s%n", text.x(), text.y(), text.value());
        }
        for (class_332.Texture texture : frame.textures) {
            System.out.printf("image %6.1f %6.1f  %s%n", texture.x(), texture.y(), texture.id());
        }
        System.out.println("shapes " + frame.state().elements.size());
        client.close();
    }

    /** Loads the mods from the run folder, as Fabric Loader does, and creates the client. */
    public static class_310 start(Path runDir) {
        Loader.launch(runDir);
        return new class_310(runDir);
    }
}
