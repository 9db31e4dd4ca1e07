/*
 * Draws a crosshair at the screen centre shifted by the configured offsets: the image from the
 * config folder when one could be read, otherwise a built-in cross, dot or box chosen by a style
 * index. look() tries the file at most once until reload() clears its flags, recording whether an
 * image was registered and its pixel size. draw() calls look() lazily, so the first read happens
 * on the first frame that reaches it. reload() hands its work to execute on the client object,
 * releasing any registered image before clearing both flags and looking again.
 */
package dev.justice.hud;

import dev.justice.Justice;
import dev.justice.config.Options;
import dev.justice.ui.render.Ui;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An imported crosshair, or failing that a generated one.
 *
 * <p>An imported image is read once into a dynamic texture and kept; with none
 * present a built-in cross, dot or box is drawn instead.
 */
public final class Crosshair {

    private static final Logger LOG = LoggerFactory.getLogger("JusticeClient");

    /** Built-in pieces, drawn in white. */
    private static final int COLOUR = 0xFFFFFFFF;

    /**
     * The same identifier is used to register, release and draw the imported image.
     */
    private static final class_2960 CUSTOM = class_2960.method_60655(Justice.ID, "crosshair/imported");

    /**
     * Set before the file is checked, so a missing or broken file is not retried every frame; only
     * reload() clears it.
     */
    private static boolean looked;
    /**
     * True only once the image is registered; draw() picks between image and built-in shapes on
     * this alone.
     */
    private static boolean loaded;
    /**
     * Pixel size of the imported image, multiplied by the scale option when drawing.
     */
    private static int imageWidth;
    private static int imageHeight;

    private Crosshair() {
    }

    /** Where the graphic is read from, in the config folder. */
    public static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("justice-crosshair.png");
    }

    /** Forgets the image and reads the file again. */
    public static void reload() {
        class_310.method_1551().execute(() -> {
            if (loaded) {
                // Only an image that was actually registered is released.
                class_310.method_1551().method_1531().method_4615(CUSTOM);
            }
            looked = false;
            loaded = false;
            look();
        });
    }

    private static void look() {
        if (looked) {
            return;
        }
        looked = true;
        Path path = file();
        // No file leaves loaded false, so the built-in shapes are drawn.
        if (!Files.exists(path)) {
            return;
        }
        // Declared outside the try so the catch can close an image that decoded but then failed to
        // register.
        class_1011 image = null;
        try (InputStream in = Files.newInputStream(path)) {
            image = class_1011.method_4309(in);
            imageWidth = image.method_4307();
            imageHeight = image.method_4323();
            class_310.method_1551().method_1531()
                    .method_4616(CUSTOM, new class_1043(() -> "justice-crosshair", image));
            // Set last, so any failure before this point leaves the built-in shapes in use.
            loaded = true;
        } catch (Exception e) {
            if (image != null) {
                image.close();
            }
            // Only the file name is logged, not the exception.
            LOG.warn("Could not read {}", path.getFileName());
        }
    }

    /** Draws the crosshair. */
    public static void draw(class_332 graphics) {
        if (!Options.CROSSHAIR.asBool()) {
            return;
        }
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }
        /* only in first person */
        if (!client.field_1690.method_31044().method_31034()) {
            return;
        }
        // Cheap after the first call, because the looked flag makes it return at once.
        look();

        // For a screen 854 wide with an X offset of 0, the centre lands at 427.
        float centreX = graphics.method_51421() * 0.5f + Options.CROSSHAIR_X.asFloat();
        float centreY = graphics.method_51443() * 0.5f + Options.CROSSHAIR_Y.asFloat();

        if (loaded) {
            float scale = Options.CROSSHAIR_SCALE.asFloat();
            float across = imageWidth * scale;
            float down = imageHeight * scale;
            // The image is centred on the point, for example 16 by 16 at scale 2 covers 32 by 32
            // with its top-left 16 up and left of centre.
            Ui.image(graphics, CUSTOM, centreX - across * 0.5f, centreY - down * 0.5f, across, down);
            return;
        }

        // reach is the arm length (or half the box side), weight the line thickness, gap the empty
        // space between centre and each arm.
        float reach = Options.CROSSHAIR_SIZE.asFloat();
        float weight = Options.CROSSHAIR_WEIGHT.asFloat();
        float gap = Options.CROSSHAIR_GAP.asFloat();
        float half = weight * 0.5f;

        switch (Options.CROSSHAIR_STYLE.index()) {
            // Style 1 is a single weight-sized square centred on the point.
            case 1 -> Ui.rect(graphics, centreX - half, centreY - half, weight, weight, half, COLOUR);
            // Style 2 is an outline of side twice reach, drawn with lines weight thick.
            case 2 -> Ui.border(graphics, centreX - reach, centreY - reach, reach * 2f, reach * 2f, weight, COLOUR);
            default -> {
                // Each arm starts gap away from centre; with reach 5 and gap 2 the left arm spans
                // from centre minus 7 to centre minus 2.
                Ui.rect(graphics, centreX - gap - reach, centreY - half, reach, weight, 0f, COLOUR);
                Ui.rect(graphics, centreX + gap, centreY - half, reach, weight, 0f, COLOUR);
                Ui.rect(graphics, centreX - half, centreY - gap - reach, weight, reach, 0f, COLOUR);
                Ui.rect(graphics, centreX - half, centreY + gap, weight, reach, 0f, COLOUR);
            }
        }
    }
}
