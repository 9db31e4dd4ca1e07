package net.minecraft;

/** Stand-in for Minecraft's Keyboard (class_309): key events update the held keys, the bindings and the screen. */
public class class_309 {
    private final class_310 client;

    public class_309(class_310 client) {
        this.client = client;
    }

    /** onKey(window, action, input): action 1 is a press, 2 a repeat, 0 a release. */
    public void method_1466(long window, int action, class_11908 input) {
        int key = input.comp_4795();
        if (action == 0) {
            client.method_22683().held.remove(key);
        } else {
            client.method_22683().held.add(key);
        }
        if (client.field_1755 != null) {
            // Releases never reach the screen here; the game hands them to its keyReleased.
            if (action != 0) {
                client.field_1755.method_25404(input);
            }
            return;
        }
        for (class_304 binding : client.field_1690.field_1839) {
            if (binding.code == key) {
                binding.method_23481(action != 0);
            }
        }
    }

    /** onChar(window, input): typed text goes to the screen. */
    public void method_1457(long window, class_11905 input) {
        if (client.field_1755 != null) {
            client.field_1755.method_25400(input);
        }
    }
}
