package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's ToastManager (class_374): the toasts shown in the corner. */
public class class_374 {
    public final List<class_2561> toasts = new ArrayList<>();

    /** draw(context). */
    public void method_1996(class_332 context) {
        class_310 client = class_310.method_1551();
        for (int i = 0; i < toasts.size(); i++) {
            // Plain text rows, not the game's toast boxes.
            context.method_51433(client.field_1772, toasts.get(i).getString(),
                    context.method_51421() - 160, 8 + i * 32, -1, false);
        }
    }
}
