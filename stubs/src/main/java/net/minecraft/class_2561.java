package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Stand-in for Minecraft's Text and MutableText (class_2561): a string, a style and appended parts. */
public class class_2561 {
    private final String content;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String content) {
        this.content = content;
    }

    /** Text.literal. */
    public static class_2561 method_43470(String content) {
        return new class_2561(content);
    }

    /** Text.empty. */
    public static class_2561 method_43473() {
        return new class_2561("");
    }

    /** setStyle; returns this text, as MutableText does. */
    public class_2561 method_10862(class_2583 next) {
        style = next;
        return this;
    }

    /** append. */
    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_2583 method_10866() {
        return style;
    }

    public List<class_2561> method_10855() {
        return siblings;
    }

    /** The plain string of this text and everything appended to it. */
    public String getString() {
        StringBuilder out = new StringBuilder(content);
        for (class_2561 sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2561 text && text.content.equals(content)
                && text.style.equals(style) && text.siblings.equals(siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(content, style, siblings);
    }

    @Override
    public String toString() {
        return getString();
    }
}
