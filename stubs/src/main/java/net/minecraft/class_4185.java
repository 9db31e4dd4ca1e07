package net.minecraft;

/** Stand-in for Minecraft's ButtonWidget (class_4185): a labelled box that runs its action when pressed. */
public class class_4185 {
    private final class_2561 message;
    private final class_4241 action;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    private class_4185(class_2561 message, class_4241 action, int x, int y, int width, int height) {
        this.message = message;
        this.action = action;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** ButtonWidget.builder(message, onPress). */
    public static class_7840 method_46430(class_2561 message, class_4241 action) {
        return new class_7840(message, action);
    }

    /** getMessage. */
    public class_2561 method_25369() {
        return message;
    }

    /** onPress. */
    public void method_25306() {
        action.onPress(this);
    }

    public boolean holds(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** render: the label, centred. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_327 font = class_310.method_1551().field_1772;
        String label = message.getString();
        // Only the label is drawn here; the game also draws the button's sprite and hover state.
        context.method_51433(font, label, x + (width - font.method_1727(label)) / 2, y + (height - 8) / 2, -1, true);
    }

    /** The press action (ButtonWidget.PressAction). */
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** The builder (ButtonWidget.Builder). */
    public static final class class_7840 {
        private final class_2561 message;
        private final class_4241 action;
        private int x, y, width = 150, height = 20;

        private class_7840(class_2561 message, class_4241 action) {
            this.message = message;
            this.action = action;
        }

        /** dimensions(x, y, width, height). */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build. */
        public class_4185 method_46431() {
            return new class_4185(message, action, x, y, width, height);
        }
    }
}
