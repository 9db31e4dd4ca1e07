package net.minecraft;

import org.joml.Matrix3x2f;
import org.joml.Matrix4f;

/** Stand-in for Minecraft's VertexConsumer (class_4588). */
public interface class_4588 {
    /** vertex(Matrix3x2f, x, y): a GUI vertex through the pose. */
    class_4588 method_70815(Matrix3x2f pose, float x, float y);

    /** vertex(x, y, z). */
    class_4588 method_22912(float x, float y, float z);

    /** vertex(Matrix4f, x, y, z). */
    class_4588 method_22918(Matrix4f pose, float x, float y, float z);

    /** texture(u, v). */
    class_4588 method_22913(float u, float v);

    /** color(argb). */
    class_4588 method_39415(int argb);

    /** lineWidth(width). */
    class_4588 method_75298(float width);

    /** normal(x, y, z). */
    class_4588 method_22914(float x, float y, float z);
}
