package net.minecraft;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;

/** Stand-in for Minecraft's ScreenRect (class_8030): a rectangle in GUI pixels. */
public record class_8030(int x, int y, int width, int height) {

    /** intersection: the overlap of two rectangles, or null when they do not meet. */
    public class_8030 method_49701(class_8030 other) {
        int left = Math.max(x, other.x), top = Math.max(y, other.y);
        int right = Math.min(x + width, other.x + other.width);
        int bottom = Math.min(y + height, other.y + other.height);
        return right <= left || bottom <= top ? null : new class_8030(left, top, right - left, bottom - top);
    }

    /** transformEachVertex: the box around the four transformed corners. */
    public class_8030 method_71523(Matrix3x2f pose) {
        float[] xs = new float[4], ys = new float[4];
        int[][] corners = {{x, y}, {x + width, y}, {x, y + height}, {x + width, y + height}};
        for (int i = 0; i < 4; i++) {
            Vector2f at = pose.transformPosition(new Vector2f(corners[i][0], corners[i][1]));
            xs[i] = at.x;
            ys[i] = at.y;
        }
        int left = (int) Math.floor(Math.min(Math.min(xs[0], xs[1]), Math.min(xs[2], xs[3])));
        int top = (int) Math.floor(Math.min(Math.min(ys[0], ys[1]), Math.min(ys[2], ys[3])));
        int right = (int) Math.ceil(Math.max(Math.max(xs[0], xs[1]), Math.max(xs[2], xs[3])));
        int bottom = (int) Math.ceil(Math.max(Math.max(ys[0], ys[1]), Math.max(ys[2], ys[3])));
        return new class_8030(left, top, right - left, bottom - top);
    }

    /** transform: the same as transforming each corner. */
    public class_8030 method_65185(Matrix3x2f pose) {
        return method_71523(pose);
    }
}
