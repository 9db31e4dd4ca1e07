package net.minecraft;

/** Stand-in for Minecraft's ShieldModelRenderer (class_10509): submits the shield model. */
public class class_10509 {
    private static final class_2960 BASE = class_2960.method_60656("textures/entity/shield/shield_base_nopattern.png");

    private final class_600 field_55441 = new class_600();

    /** render(components, displayContext, matrices, queue, light, overlay, glint, outlineColor). */
    public void method_65707(class_9323 components, class_811 mode, class_4587 matrices, class_11659 queue,
            int light, int overlay, boolean glint, int outline) {
        queue.method_73489(field_55441, class_3902.field_17274, matrices, class_12249.method_75994(BASE), light,
                overlay, outline, null);
    }
}
