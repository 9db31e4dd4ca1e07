package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

/** Stand-in for Minecraft's OrderedRenderCommandQueue (class_11659): records the models submitted to it. */
public class class_11659 {
    /** A submitted model, with the transform it was submitted under. */
    public record Model(class_3879<?> model, Object state, Matrix4f pose, class_1921 layer, int light, int overlay,
            int outline) {
    }

    public final List<Model> models = new ArrayList<>();

    /** submitModel(model, state, matrices, layer, light, overlay, outlineColor, crumbling). */
    public <S> void method_73489(class_3879<? super S> model, S state, class_4587 matrices, class_1921 layer,
            int light, int overlay, int outline, class_11683 crumbling) {
        models.add(new Model(model, state, new Matrix4f(matrices.method_23760().method_23761()), layer, light,
                overlay, outline));
    }
}
