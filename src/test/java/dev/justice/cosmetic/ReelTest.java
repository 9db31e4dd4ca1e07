/*
 * Builds animated GIFs in memory with ImageIO and checks how Reel.decode turns them into composed
 * frames and a timeline. The gif helper writes one solid square per frame and sets each frame's
 * offset, delay and disposal in its native GIF metadata. It does this on a square logical screen
 * just big enough for every frame, and filled supplies the pixels. The tests then read the decoded
 * Reel's until array, frameAt results, width and frames arrays, where each frame is a pixel array
 * covering the whole screen.
 */
package dev.justice.cosmetic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.Test;

class ReelTest {
    /**
     * Fully opaque ARGB values. The images are written as TYPE_INT_RGB, so the decoded pixels can
     * only match these if they come back with an alpha of 0xFF.
     */
    private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, GREEN = 0xFF00FF00, WHITE = 0xFFFFFFFF;

    /**
     * A GIF of solid frames: {size, x, y, colour, delay in hundredths, disposal} each, on a logical
     * screen that just holds them all.
     */
    private static byte[] gif(Object[]... frames) throws Exception {
        // Takes the first GIF writer ImageIO offers. next() throws if none is registered, which
        // fails the test rather than writing nothing.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(stream);
            // The side of the square screen is the largest of size plus the larger offset. For
            // example, a 2 pixel frame at (2, 2) needs a 4 by 4 screen, and with no frames at all
            // the side is 1.
            int screen = Arrays.stream(frames).mapToInt(f -> (int) f[0] + Math.max((int) f[1], (int) f[2])).max().orElse(1);
            IIOMetadata whole = writer.getDefaultStreamMetadata(null);
            IIOMetadataNode tree = (IIOMetadataNode) whole.getAsTree(whole.getNativeMetadataFormatName());
            IIOMetadataNode descriptor = (IIOMetadataNode) tree.getElementsByTagName("LogicalScreenDescriptor").item(0);
            descriptor.setAttribute("logicalScreenWidth", "" + screen);
            descriptor.setAttribute("logicalScreenHeight", "" + screen);
            // The edited tree has to be set back into the metadata object, because getAsTree hands
            // back a copy that writing does not read.
            whole.setFromTree(whole.getNativeMetadataFormatName(), tree);
            // The stream metadata, carrying the screen size, has to be given before the first
            // writeToSequence call.
            writer.prepareWriteSequence(whole);
            for (Object[] f : frames) {
                int size = (int) f[0];
                BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
                // Fills the whole size by size image with one colour, with a scan width of size.
                image.setRGB(0, 0, size, size, filled(size * size, (int) f[3]), 0, size);
                IIOMetadata meta =
                        writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
                String format = meta.getNativeMetadataFormatName();
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
                IIOMetadataNode place = (IIOMetadataNode) root.getElementsByTagName("ImageDescriptor").item(0);
                place.setAttribute("imageLeftPosition", "" + f[1]);
                place.setAttribute("imageTopPosition", "" + f[2]);
                IIOMetadataNode control =
                        (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
                // GIF delays are in hundredths of a second, so 5 here becomes 50 ms once decoded.
                control.setAttribute("delayTime", "" + f[4]);
                // Uses the disposal names of the ImageIO GIF native metadata format: "none",
                // "restoreToPrevious" or "restoreToBackgroundColor".
                control.setAttribute("disposalMethod", (String) f[5]);
                meta.setFromTree(format, root);
                writer.writeToSequence(new IIOImage(image, null, meta), null);
            }
            // Writes the GIF trailer. It must happen before the try block closes the stream, or
            // the bytes in out would be incomplete.
            writer.endWriteSequence();
        }
        return out.toByteArray();
    }

    private static int[] filled(int length, int colour) {
        int[] pixels = new int[length];
        Arrays.fill(pixels, colour);
        return pixels;
    }

    @Test
    void framesKeepTheirTimeAndDisposal() throws Exception {
        Reel reel = Reel.decode(gif(
                new Object[]{4, 0, 0, RED, 5, "none"},
                new Object[]{2, 0, 0, BLUE, 20, "restoreToPrevious"},
                new Object[]{2, 2, 2, GREEN, 0, "restoreToBackgroundColor"},
                new Object[]{1, 0, 0, WHITE, 1, "none"}));
        // moves() is expected to be true for more than one frame. The single-frame case in the
        // last test expects false.
        assertTrue(reel.moves());
        // 50 ms, 200 ms, then two frames too short to count, which take 100 ms each.
        assertArrayEquals(new int[]{50, 250, 350, 450}, reel.until);
        // Frame 0 lasts until 50 ms, so 49 still falls inside it.
        assertEquals(0, reel.frameAt(49));
        assertEquals(1, reel.frameAt(50));
        assertEquals(2, reel.frameAt(250));
        assertEquals(3, reel.frameAt(449));
        // Times wrap around the 450 ms loop: 450 * 7 + 100 = 3250, and 3250 mod 450 = 100, which
        // lies in frame 1's span from 50 to 250.
        assertEquals(1, reel.frameAt(450 * 7 + 100));

        // Smaller frames land at their offset on the full canvas.
        assertEquals(BLUE, reel.frames[1][0]);
        // On the 4 by 4 screen, index 15 is pixel (3, 3). The 2 by 2 blue frame at the origin does
        // not reach it, so the red underneath shows.
        assertEquals(RED, reel.frames[1][15]);
        // The blue frame restored what was under it; the green one is cleared to nothing after.
        assertEquals(RED, reel.frames[2][5]);
        assertEquals(GREEN, reel.frames[2][15]);
        assertEquals(WHITE, reel.frames[3][0]);
        assertEquals(RED, reel.frames[3][5]);
        // The green frame covered (2, 2) to (3, 3) and used restoreToBackgroundColor, so the
        // expected pixel there in frame 3 is 0.
        assertEquals(0, reel.frames[3][15]);
    }

    @Test
    void aFirstFrameSmallerThanTheScreenLeavesRoomForTheRest() throws Exception {
        Reel reel = Reel.decode(gif(
                new Object[]{2, 0, 0, RED, 5, "none"},
                new Object[]{2, 2, 2, GREEN, 5, "none"}));
        // The screen is 4 wide because of the second frame, even though the first frame is only 2
        // wide.
        assertEquals(4, reel.width);
        assertEquals(RED, reel.frames[1][0]);
        assertEquals(GREEN, reel.frames[1][15]);
    }

    @Test
    void aStillDoesNotMoveAndJunkIsRefused() throws Exception {
        assertFalse(Reel.decode(gif(new Object[]{4, 0, 0, RED, 5, "none"})).moves());
        // Bytes that begin like a GIF header but hold nothing else are expected to make decode
        // throw.
        assertThrows(Exception.class, () -> Reel.decode("GIF89a, not really".getBytes()));
    }
}
