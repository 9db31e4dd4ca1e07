package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2f;
import org.joml.Matrix4f;
import org.joml.Vector2f;
import org.joml.Vector3f;

/** Stand-in for Minecraft's BufferBuilder (class_287): records every vertex written to it. */
public class class_287 implements class_4588 {
    /** One recorded vertex: position, texture coordinates and colour. */
    public static final class Vertex {
        public float x, y, z, u, v;
        public int color = -1;
        public float lineWidth;
    }

    public final List<Vertex> vertices = new ArrayList<>();

    private Vertex start(float x, float y, float z) {
        Vertex vertex = new Vertex();
        vertex.x = x;
        vertex.y = y;
        vertex.z = z;
        vertices.add(vertex);
        return vertex;
    }

    private Vertex last() {
        return vertices.get(vertices.size() - 1);
    }

    @Override
    public class_4588 method_70815(Matrix3x2f pose, float x, float y) {
        Vector2f at = pose.transformPosition(new Vector2f(x, y));
        start(at.x, at.y, 0);
        return this;
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        start(x, y, z);
        return this;
    }

    @Override
    public class_4588 method_22918(Matrix4f pose, float x, float y, float z) {
        Vector3f at = pose.transformPosition(new Vector3f(x, y, z));
        start(at.x, at.y, at.z);
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        last().u = u;
        last().v = v;
        return this;
    }

    @Override
    public class_4588 method_39415(int argb) {
        last().color = argb;
        return this;
    }

    @Override
    public class_4588 method_75298(float width) {
        last().lineWidth = width;
        return this;
    }

    /**
     * The normal is ignored here, unlike the game's BufferBuilder, which stores it in the vertex
     * when the format has a normal element.
     */
    @Override
    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }
}
