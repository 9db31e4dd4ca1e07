package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/** Stand-in for Minecraft's ScreenshotRecorder (class_318): writes a blank image of the framebuffer's size under screenshots/. */
public final class class_318 {
    private class_318() {
    }

    /** saveScreenshot(gameDirectory, framebuffer, messageReceiver). */
    public static void method_1659(File gameDirectory, class_276 framebuffer, Consumer<class_2561> messageReceiver) {
        File folder = new File(gameDirectory, "screenshots");
        String name = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS").format(new Date()) + ".png";
        File file = new File(folder, name);
        try {
            folder.mkdirs();
            // The image is blank here, unlike the game, which saves the framebuffer's pixels.
            ImageIO.write(new BufferedImage(framebuffer.width, framebuffer.height, BufferedImage.TYPE_INT_RGB), "png", file);
            messageReceiver.accept(class_2561.method_43470("Saved screenshot as " + name));
        } catch (IOException e) {
            messageReceiver.accept(class_2561.method_43470("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
