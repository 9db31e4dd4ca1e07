package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** Stand-in for Minecraft's NativeImage (class_1011): ARGB pixels in memory, read from PNG. */
public class class_1011 implements AutoCloseable {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};

    private final int width;
    private final int height;
    private final int[] pixels;
    private boolean closed;

    /**
     * useStb is ignored and pixels live in a Java array; close() only sets a flag, so reads and
     * writes still work after it, unlike the game's image.
     */
    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** read(stream): PNG only, as the game's decoder. */
    public static class_1011 method_4309(InputStream in) throws IOException {
        return method_49277(in.readAllBytes());
    }

    /** read(bytes). */
    public static class_1011 method_49277(byte[] bytes) throws IOException {
        for (int i = 0; i < PNG.length; i++) {
            if (bytes.length <= i || bytes[i] != PNG[i]) {
                throw new IOException("Bad PNG Signature");
            }
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new IOException("Unreadable PNG");
        }
        class_1011 out = new class_1011(image.getWidth(), image.getHeight(), false);
        image.getRGB(0, 0, out.width, out.height, out.pixels, 0, out.width);
        return out;
    }

    /** getWidth. */
    public int method_4307() {
        return width;
    }

    /** getHeight. */
    public int method_4323() {
        return height;
    }

    /** setColorArgb. */
    public void method_61941(int x, int y, int argb) {
        // No bounds check: an x past the width lands in the next row rather than throwing as the
        // game does.
        pixels[y * width + x] = argb;
    }

    /** getColorArgb. */
    public int method_61940(int x, int y) {
        return pixels[y * width + x];
    }

    public boolean closed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
