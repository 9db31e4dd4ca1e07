package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Minecraft's VertexConsumerProvider (class_4597): one buffer per render layer. */
public interface class_4597 {
    /** getBuffer(layer). */
    class_4588 method_73477(class_1921 layer);

    /**
     * Stand-in for VertexConsumerProvider.Immediate (class_4597.class_4598): keeps each layer's
     * buffer, and the world text drawn into it, until the next frame starts.
     */
    class class_4598 implements class_4597 {
        /** Text drawn in the world: the string, where it stands, its colour and whether it shows through walls. */
        public record Label(String text, float x, float y, float z, int color, boolean seeThrough) {
        }

        public final Map<class_1921, class_287> buffers = new LinkedHashMap<>();
        public final List<Label> labels = new ArrayList<>();

        @Override
        public class_4588 method_73477(class_1921 layer) {
            return buffers.computeIfAbsent(layer, key -> new class_287());
        }

        /** The buffer of a layer, empty when nothing was drawn with it. */
        public class_287 buffer(class_1921 layer) {
            return buffers.getOrDefault(layer, new class_287());
        }

        /** draw: the buffers are handed to the GPU, which nothing here has. */
        public void method_22993() {
        }

        /** Empties every buffer for a new frame. */
        public void reset() {
            buffers.clear();
            labels.clear();
        }
    }
}
