package net.minecraft;

/** Stand-in for Minecraft's Perspective (class_5498). */
public enum class_5498 {
    /** FIRST_PERSON. */
    field_26664(true),
    /** THIRD_PERSON_BACK. */
    field_26665(false),
    /** THIRD_PERSON_FRONT. */
    field_26666(false);

    private final boolean firstPerson;

    class_5498(boolean firstPerson) {
        this.firstPerson = firstPerson;
    }

    /** isFirstPerson. */
    public boolean method_31034() {
        return firstPerson;
    }

    /** next. */
    public class_5498 method_31036() {
        return values()[(ordinal() + 1) % values().length];
    }
}
