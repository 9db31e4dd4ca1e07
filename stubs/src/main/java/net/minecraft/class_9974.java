package net.minecraft;

import org.joml.Matrix4f;

/** Stand-in for Minecraft's VertexRendering (class_9974): boxes as lines or filled faces. */
public final class class_9974 {
    private class_9974() {
    }

    /** drawBox(matrices, vertices, box, r, g, b, a): the twelve edges as line pairs. */
    public static void method_62295(class_4587 matrices, class_4588 vertices, class_238 box, float r, float g,
            float b, float a) {
        Matrix4f m = matrices.method_23760().method_23761();
        int color = argb(r, g, b, a);
        double[] xs = {box.field_1323, box.field_1320}, ys = {box.field_1322, box.field_1325}, zs = {box.field_1321, box.field_1324};
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                line(vertices, m, xs[0], ys[i], zs[j], xs[1], ys[i], zs[j], color, 1f);
                line(vertices, m, xs[i], ys[0], zs[j], xs[i], ys[1], zs[j], color, 1f);
                line(vertices, m, xs[i], ys[j], zs[0], xs[i], ys[j], zs[1], color, 1f);
            }
        }
    }

    /** drawOutline(matrices, vertices, shape, offsetX, offsetY, offsetZ, color, lineWidth): each box's edges. */
    public static void method_62296(class_4587 matrices, class_4588 vertices, class_265 shape, double x, double y,
            double z, int color, float lineWidth) {
        Matrix4f m = matrices.method_23760().method_23761();
        // Minecraft walks the shape's merged edges once, so faces shared by boxes leave no inner
        // lines, while here each box draws all twelve of its edges.
        for (class_238 box : shape.method_1090()) {
            class_238 at = box.method_989(x, y, z);
            double[] xs = {at.field_1323, at.field_1320}, ys = {at.field_1322, at.field_1325}, zs = {at.field_1321, at.field_1324};
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 2; j++) {
                    line(vertices, m, xs[0], ys[i], zs[j], xs[1], ys[i], zs[j], color, lineWidth);
                    line(vertices, m, xs[i], ys[0], zs[j], xs[i], ys[1], zs[j], color, lineWidth);
                    line(vertices, m, xs[i], ys[j], zs[0], xs[i], ys[j], zs[1], color, lineWidth);
                }
            }
        }
    }

    /** drawFilledBox(matrices, vertices, minX, minY, minZ, maxX, maxY, maxZ, r, g, b, a): the six faces. */
    public static void method_62294(class_4587 matrices, class_4588 vertices, float x1, float y1, float z1, float x2,
            float y2, float z2, float r, float g, float b, float a) {
        Matrix4f m = matrices.method_23760().method_23761();
        int color = argb(r, g, b, a);
        float[][] faces = {
                {x1, y1, z1, x2, y1, z1, x2, y1, z2, x1, y1, z2}, {x1, y2, z1, x1, y2, z2, x2, y2, z2, x2, y2, z1},
                {x1, y1, z1, x1, y2, z1, x2, y2, z1, x2, y1, z1}, {x1, y1, z2, x2, y1, z2, x2, y2, z2, x1, y2, z2},
                {x1, y1, z1, x1, y1, z2, x1, y2, z2, x1, y2, z1}, {x2, y1, z1, x2, y2, z1, x2, y2, z2, x2, y1, z2}};
        for (float[] face : faces) {
            for (int i = 0; i < 12; i += 3) {
                vertices.method_22918(m, face[i], face[i + 1], face[i + 2]).method_39415(color);
            }
        }
    }

    /**
     * These line vertices get no normal, while Minecraft's line vertices also carry a normal along
     * the edge.
     */
    private static void line(class_4588 vertices, Matrix4f m, double x1, double y1, double z1, double x2, double y2,
            double z2, int color, float width) {
        vertices.method_22918(m, (float) x1, (float) y1, (float) z1).method_39415(color).method_75298(width);
        vertices.method_22918(m, (float) x2, (float) y2, (float) z2).method_39415(color).method_75298(width);
    }

    private static int argb(float r, float g, float b, float a) {
        return Math.round(a * 255) << 24 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
    }
}
