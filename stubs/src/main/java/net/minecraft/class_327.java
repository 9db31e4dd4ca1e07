package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Stand-in for Minecraft's TextRenderer (class_327): a fixed advance of six per character. */
public class class_327 {
    /** The advance of every character, in GUI pixels. */
    public static final int ADVANCE = 6;

    /** getWidth(String). */
    public int method_1727(String text) {
        return text.length() * ADVANCE;
    }

    /** trimToWidth(String, int): the longest start of the text that fits. */
    public String method_27523(String text, int width) {
        int fits = Math.max(0, Math.min(text.length(), width / ADVANCE));
        return text.substring(0, fits);
    }

    /** draw(text, x, y, color, shadow, matrix, vertexConsumers, layerType, backgroundColor, light): world text. */
    public void method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        // Shadow, background and light are dropped here, though the game draws with them.
        if (vertexConsumers instanceof class_4597.class_4598 buffers) {
            Vector3f at = matrix.transformPosition(new Vector3f(x, y, 0));
            buffers.labels.add(new class_4597.class_4598.Label(text, at.x, at.y, at.z, color,
                    layerType == class_6415.field_33994));
        }
    }

    /** TextRenderer.TextLayerType. */
    public enum class_6415 {
        /** NORMAL. */
        field_33993,
        /** SEE_THROUGH. */
        field_33994,
        /** POLYGON_OFFSET. */
        field_33995
    }
}
