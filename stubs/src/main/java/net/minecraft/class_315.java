package net.minecraft;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Stand-in for Minecraft's GameOptions (class_315): key bindings, the camera, a few options and options.txt. */
public class class_315 {
    private final Path file;

    public boolean field_1842;
    public final class_304 field_1894 = new class_304("key.forward", 87);
    public final class_304 field_1913 = new class_304("key.left", 65);
    public final class_304 field_1881 = new class_304("key.back", 83);
    public final class_304 field_1849 = new class_304("key.right", 68);
    public final class_304 field_1903 = new class_304("key.jump", 32);
    public final class_304 field_1867 = new class_304("key.sprint", 341);
    public final class_304 field_1886 = new class_304("key.attack", -100);
    public final class_304 field_1904 = new class_304("key.use", -99);
    public final class_304 field_1907 = new class_304("key.playerlist", 258);

    /** Every key binding. */
    public final class_304[] field_1839 = {field_1894, field_1913, field_1881, field_1849, field_1903, field_1867,
            field_1886, field_1904, field_1907};

    private final class_7172<Double> gamma = new class_7172<>("gamma", 0.5);
    private final class_7172<Boolean> subtitles = new class_7172<>("showSubtitles", false);
    private final class_7172<Integer> fov = new class_7172<>("fov", 70);
    private class_5498 perspective = class_5498.field_26664;

    public class_315(Path runDir) {
        file = runDir.resolve("options.txt");
    }

    /** getGamma. */
    public class_7172<Double> method_42473() {
        return gamma;
    }

    /** getShowSubtitles. */
    public class_7172<Boolean> method_42443() {
        return subtitles;
    }

    /** getFov. */
    public class_7172<Integer> method_41808() {
        return fov;
    }

    /** getPerspective. */
    public class_5498 method_31044() {
        return perspective;
    }

    /** setPerspective. */
    public void method_31043(class_5498 next) {
        perspective = next;
    }

    /** shouldUseNativeTransport. */
    public boolean method_1639() {
        // Always false in this stub, unlike the game, which returns the player's native transport
        // option.
        return false;
    }

    /** write: options.txt in the run folder. */
    public void method_1640() {
        // Only three options are written here, while the game's write saves every option and key
        // binding.
        String text = "gamma:" + gamma.method_41753() + "\n"
                + "showSubtitles:" + subtitles.method_41753() + "\n"
                + "fov:" + fov.method_41753() + "\n";
        try {
            Files.writeString(file, text, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The game logs a failed save instead of throwing.
            throw new java.io.UncheckedIOException(e);
        }
    }
}
