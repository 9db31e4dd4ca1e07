package net.minecraft;

import java.util.Objects;

/** Stand-in for Minecraft's Style (class_2583); only the font is kept. */
public final class class_2583 {
    /** Style.EMPTY. */
    public static final class_2583 field_24360 = new class_2583(null);

    private final class_11719 font;

    private class_2583(class_11719 font) {
        this.font = font;
    }

    /** withFont. */
    public class_2583 method_27704(class_11719 next) {
        // Always a new style; Minecraft returns this one for an unchanged font.
        return new class_2583(next);
    }

    public class_11719 font() {
        return font;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2583 style && Objects.equals(style.font, font);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(font);
    }
}
