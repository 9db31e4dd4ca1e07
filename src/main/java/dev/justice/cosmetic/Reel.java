package dev.justice.cosmetic;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.Node;

/**
 * An image from the site, decoded once with whatever time it carries.
 * <p>
 * A GIF is composed the way the format expects it: every frame is drawn onto a full-size
 * canvas at its own offset, because frames are free to be smaller than the whole and only
 * the part that changed is stored. Honoring the disposal mode matters, since a frame that
 * asks to be wiped back to nothing must not leave the one before it sticking around.
 */
final class Reel {

    /** Frame time used when a frame gives none, or one of ten milliseconds or less. */
    private static final int DEFAULT_DELAY = 100;

    final int width;
    final int height;
    final int[][] frames;
    /** Cumulative end time of each frame, so a clock maps straight to one. */
    final int[] until;
    final int span;

    private Reel(int width, int height, int[][] frames, int[] until, int span) {
        this.width = width;
        this.height = height;
        this.frames = frames;
        this.until = until;
        this.span = span;
    }

    boolean moves() {
        return frames.length > 1 && span > 0;
    }

    int frameAt(long millis) {
        // Valid only when moves() holds: span is at least 1 there, so the modulo never divides by
        // zero. With until {100, 250} and span 250, 1120 ms gives 120, which is frame 1.
        int at = (int) (millis % span);
        for (int i = 0; i < until.length; i++) {
            if (at < until[i]) {
                return i;
            }
        }
        // Reached only if until ends below span, which the decoder never builds.
        return frames.length - 1;
    }

    /** Throws when the bytes are not an image the JVM can read, so the caller never caches it. */
    static Reel decode(byte[] bytes) throws Exception {
        // Only the three-byte GIF signature is checked; a single-frame or unreadable GIF falls
        // back to the still path below.
        if (animated(bytes)) {
            Reel gif = gif(bytes);
            if (gif != null) {
                return gif;
            }
        }
        BufferedImage still = ImageIO.read(new ByteArrayInputStream(bytes));
        if (still == null) {
            throw new IllegalArgumentException("unreadable image");
        }
        // A span of 0 makes moves() false, so frameAt is never called on a still.
        return new Reel(still.getWidth(), still.getHeight(),
                new int[][]{pixels(still)}, new int[]{DEFAULT_DELAY}, 0);
    }

    private static boolean animated(byte[] bytes) {
        return bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F';
    }

    private static Reel gif(byte[] bytes) throws Exception {
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
        if (!readers.hasNext()) {
            return null;
        }
        ImageReader reader = readers.next();
        try (ImageInputStream stream = ImageIO.createImageInputStream(
                new ByteArrayInputStream(bytes))) {
            reader.setInput(stream);
            // Passing true forces a scan of the whole stream to count the frames.
            int count = reader.getNumImages(true);
            if (count <= 1) {
                return null;   // a still, read above the usual way
            }
            // The canvas takes the logical screen's size, which every frame is placed within, and
            // is never smaller than the first frame.
            int width = reader.getWidth(0);
            int height = reader.getHeight(0);
            IIOMetadata screen = reader.getStreamMetadata();
            Node whole = screen.getAsTree(screen.getNativeMetadataFormatName());
            for (Node node = whole.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node.getNodeName().equals("LogicalScreenDescriptor")) {
                    width = Math.max(width, attribute(node, "logicalScreenWidth", 0));
                    height = Math.max(height, attribute(node, "logicalScreenHeight", 0));
                }
            }
            BufferedImage canvas = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D brush = canvas.createGraphics();
            List<int[]> frames = new ArrayList<>(count);
            int[] until = new int[count];
            int clock = 0;
            for (int i = 0; i < count; i++) {
                BufferedImage frame = reader.read(i);
                Slice slice = read(reader.getImageMetadata(i));
                // Restoring the backdrop needs the canvas just as it was before this frame
                // lands, so it is copied and swapped back in rather than erased.
                BufferedImage before = slice.restore ? copy(canvas) : null;
                brush.drawImage(frame, slice.x, slice.y, null);
                // The snapshot is taken after drawing and before disposal, since disposal applies
                // only once this frame has been shown.
                frames.add(pixels(canvas));
                clock += slice.delay;
                until[i] = clock;
                if (before != null) {
                    // The copy was taken before this frame was drawn, so swapping it in undoes
                    // exactly this frame.
                    canvas = before;
                    brush.dispose();
                    brush = canvas.createGraphics();
                } else if (slice.clear) {
                    Composite alpha = brush.getComposite();
                    brush.setComposite(AlphaComposite.Clear);
                    // Clears only this frame's rectangle to transparent rather than a background
                    // colour, which leaves the rest of the canvas as it was.
                    brush.fillRect(slice.x, slice.y, frame.getWidth(), frame.getHeight());
                    brush.setComposite(alpha);
                }
            }
            brush.dispose();
            return new Reel(width, height, frames.toArray(new int[0][]),
                    until, Math.max(clock, 1));
        } finally {
            reader.dispose();
        }
    }

    private static int[] pixels(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] out = new int[width * height];
        image.getRGB(0, 0, width, height, out, 0, width);
        return out;
    }

    private static BufferedImage copy(BufferedImage source) {
        BufferedImage out = new BufferedImage(source.getWidth(), source.getHeight(),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D brush = out.createGraphics();
        brush.drawImage(source, 0, 0, null);
        brush.dispose();
        return out;
    }

    private static Slice read(IIOMetadata metadata) {
        Slice slice = new Slice();
        Node root = metadata.getAsTree(metadata.getNativeMetadataFormatName());
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
            String name = node.getNodeName();
            if (name.equals("ImageDescriptor")) {
                slice.x = attribute(node, "imageLeftPosition", 0);
                slice.y = attribute(node, "imageTopPosition", 0);
            } else if (name.equals("GraphicControlExtension")) {
                // GIF delays are in hundredths of a second: 5 becomes 50 ms, while 0 or 1 fall
                // back to 100 ms.
                int delay = attribute(node, "delayTime", 0) * 10;
                // Missing or non-numeric attributes fall back to their defaults instead of failing
                // the decode.
                slice.delay = delay <= 10 ? DEFAULT_DELAY : delay;
                String disposal = text(node, "disposalMethod");
                slice.clear = disposal.equals("restoreToBackgroundColor");
                slice.restore = disposal.equals("restoreToPrevious");
            }
        }
        return slice;
    }

    private static int attribute(Node node, String key, int fallback) {
        Node found = node.getAttributes().getNamedItem(key);
        if (found == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(found.getNodeValue());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String text(Node node, String key) {
        Node found = node.getAttributes().getNamedItem(key);
        return found == null ? "" : found.getNodeValue();
    }

    private static final class Slice {
        int x;
        int y;
        int delay = DEFAULT_DELAY;
        boolean clear;
        boolean restore;
    }
}
