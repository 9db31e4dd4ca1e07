package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's GuiRenderState (class_11246): records the shapes handed to it. */
public class class_11246 {
    /** Every shape added this frame, in order. */
    public final List<class_11244> elements = new ArrayList<>();

    /** addSimpleElement. */
    public void method_70919(class_11244 element) {
        elements.add(element);
    }
}
