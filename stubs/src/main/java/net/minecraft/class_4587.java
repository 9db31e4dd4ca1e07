package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Stand-in for Minecraft's MatrixStack (class_4587): a stack of transforms. */
public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f()));
    }

    /** push. */
    public void method_22903() {
        stack.push(new class_4665(new Matrix4f(stack.peek().matrix)));
    }

    /** pop. */
    public void method_22909() {
        stack.pop();
    }

    /** peek. */
    public class_4665 method_23760() {
        return stack.peek();
    }

    /** isEmpty: only the base entry is left. */
    public boolean method_22911() {
        return stack.size() == 1;
    }

    /** translate(x, y, z). */
    public void method_46416(float x, float y, float z) {
        stack.peek().matrix.translate(x, y, z);
    }

    /** scale(x, y, z). */
    public void method_22905(float x, float y, float z) {
        stack.peek().matrix.scale(x, y, z);
    }

    /** multiply(rotation). */
    public void method_22907(Quaternionf rotation) {
        stack.peek().matrix.rotate(rotation);
    }

    /** One entry of the stack (MatrixStack.Entry). */
    public static final class class_4665 {
        /**
         * Position only; the game's entry also keeps a normal matrix.
         */
        private final Matrix4f matrix;

        class_4665(Matrix4f matrix) {
            this.matrix = matrix;
        }

        /** getPositionMatrix. */
        public Matrix4f method_23761() {
            return matrix;
        }
    }
}
