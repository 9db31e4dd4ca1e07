/*
 * Holds one setting: fixed menu metadata and range, plus a current value cached in boolean and
 * float form. set drops nulls and unchanged values, then notifies a single watcher. read and write
 * move the value to and from a shared JSON object, choosing the JSON type by widget. Values loaded
 * through read go through adopt directly, so the watcher is not called.
 */
package dev.justice.config;

import com.google.gson.JsonObject;

import dev.justice.ui.Value;
import dev.justice.ui.Widget;

import java.util.function.Consumer;

/**
 * One value the menu can show and the game can read.
 */
public final class Opt implements Value {
    /**
     * Shared by every setting built without choices, so asChoice can test length instead of null.
     */
    private static final String[] EMPTY = new String[0];

    public final String key;
    public final String tab;
    public final String group;
    public final String title;
    public final String description;
    public final String icon;
    public final Widget widget;
    public final float min;
    public final float max;
    public final float step;
    public final Runnable action;
    public final String[] choices;

    private Object value;
    private boolean flag;
    private float number;
    /**
     * Only one watcher is kept; a second onChange call replaces the first.
     */
    private Consumer<Opt> watcher;

    Opt(
            String key,
            String tab,
            String group,
            String title,
            String description,
            String icon,
            Widget widget,
            Object initial,
            float min,
            float max,
            float step,
            Runnable action,
            String[] choices) {
        this.key = key;
        this.tab = tab;
        this.group = group;
        this.title = title;
        this.description = description == null ? "" : description;
        this.icon = icon == null ? "" : icon;
        this.widget = widget;
        this.min = min;
        this.max = max;
        this.step = step;
        // Must run after min is assigned, because adopt falls back to min for non-numeric values.
        adopt(initial);
        this.action = action;
        this.choices = choices == null ? EMPTY : choices;
    }

    /**
     * Returns this so a watcher can be attached in the same expression that builds the setting.
     */
    public Opt onChange(Consumer<Opt> watcher) {
        this.watcher = watcher;
        return this;
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public void set(Object next) {
        if (next == null) {
            return;
        }
        // Keybinds reach the watcher even when the new value equals the old one.
        if (widget != Widget.KEYBIND && next.equals(value)) {
            return;
        }
        adopt(next);
        if (watcher != null) {
            watcher.accept(this);
        }
    }

    /** Stores the value and caches its boolean and numeric forms. */
    private void adopt(Object next) {
        value = next;
        flag = next instanceof Boolean b && b;
        // Non-numbers take min: a keybind or text setting built with min 0 reports asFloat() as 0.
        number = next instanceof Number n ? n.floatValue() : min;
    }

    public boolean asBool() {
        return flag;
    }

    public float asFloat() {
        return number;
    }

    public int index() {
        // Casting truncates toward zero, so a stored 2.7 gives index 2 and -0.5 gives 0.
        return (int) number;
    }

    public String asChoice() {
        // floorMod wraps out-of-range indices: with three choices, index -1 gives choices[2] and
        // index 4 gives choices[1].
        return choices.length == 0 ? "" : choices[Math.floorMod(index(), choices.length)];
    }

    public String asText() {
        return value instanceof String s ? s : "";
    }

    public Keybind asKeybind() {
        // Returns null whenever the value is not a Keybind, for example on an action setting.
        return value instanceof Keybind k ? k : null;
    }

    /**
     * Reads this setting's value from the root, typed by the widget it represents.
     */
    void read(JsonObject root) {
        if (!root.has(key)) {
            return;
        }
        // A missing key keeps the current value; a value of the wrong JSON type throws out of here
        // to the caller.
        switch (widget) {
            case SWITCH -> adopt(root.get(key).getAsBoolean());
            case SLIDER -> adopt(root.get(key).getAsFloat());
            case CHOICE -> adopt(root.get(key).getAsInt());
            case TEXT -> adopt(root.get(key).getAsString());
            case KEYBIND -> adopt(new Keybind(root.get(key).getAsInt()));
            default -> {
                // Actions persist nothing.
            }
        }
    }

    void write(JsonObject root) {
        switch (widget) {
            case SWITCH -> root.addProperty(key, asBool());
            case SLIDER -> root.addProperty(key, asFloat());
            case CHOICE -> root.addProperty(key, index());
            case TEXT -> root.addProperty(key, asText());
            case KEYBIND -> root.addProperty(key, asKeybind().key());
            default -> {
                // Actions persist nothing.
            }
        }
    }
}
