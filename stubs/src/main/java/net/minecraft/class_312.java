package net.minecraft;

/** Stand-in for Minecraft's Mouse (class_312): pointer position, buttons, wheel and turning the player. */
public class class_312 {
    private static final long DOUBLE_CLICK = 250L;

    private final class_310 client;
    private double x;
    private double y;
    private double cursorDeltaX;
    private double cursorDeltaY;
    private int held = -1;
    private int lastButton = -1;
    private long lastClick;

    public class_312(class_310 client) {
        this.client = client;
    }

    /** getX. */
    public double method_1603() {
        return x;
    }

    /** getY. */
    public double method_1604() {
        return y;
    }

    /** onCursorPos(window, x, y): drags on a screen, or builds up the turn in game. */
    public void method_1600(long window, double nextX, double nextY) {
        double dx = nextX - x, dy = nextY - y;
        x = nextX;
        y = nextY;
        if (client.field_1755 != null) {
            if (held >= 0) {
                client.field_1755.method_25403(new class_11909(x, y, new class_11910(held, 0)), dx, dy);
            }
        } else {
            cursorDeltaX += dx;
            cursorDeltaY += dy;
        }
    }

    /** onMouseButton(window, input, action): a click or release on the screen, or the attack and use keys in game. */
    public void method_1601(long window, class_11910 input, int action) {
        int button = input.comp_4801();
        if (client.field_1755 == null) {
            class_304 binding = button == 0 ? client.field_1690.field_1886 : button == 1 ? client.field_1690.field_1904 : null;
            if (binding != null) {
                binding.method_23481(action == 1);
            }
            return;
        }
        class_11909 click = new class_11909(x, y, input);
        if (action == 1) {
            long now = System.currentTimeMillis();
            boolean doubled = button == lastButton && now - lastClick < DOUBLE_CLICK;
            lastButton = button;
            lastClick = now;
            held = button;
            client.field_1755.method_25402(click, doubled);
        } else {
            held = -1;
            client.field_1755.method_25406(click);
        }
    }

    /** onMouseScroll(window, horizontal, vertical). */
    public void method_1598(long window, double horizontal, double vertical) {
        // With no screen the wheel does nothing here; the game moves the hotbar selection.
        if (client.field_1755 != null) {
            client.field_1755.method_25401(x, y, horizontal, vertical);
        }
    }

    /** updateMouse(timeDelta): the built-up turn goes to the player. */
    public void method_1606(double timeDelta) {
        if (client.field_1724 != null && client.field_1755 == null) {
            // The raw delta, with none of the sensitivity scaling the game applies.
            client.field_1724.method_5872(cursorDeltaX, cursorDeltaY);
        }
        cursorDeltaX = 0;
        cursorDeltaY = 0;
    }
}
