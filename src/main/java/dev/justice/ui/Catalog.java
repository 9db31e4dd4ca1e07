package dev.justice.ui;

import dev.justice.config.Keybind;
import dev.justice.config.Opt;
import dev.justice.config.Options;
import dev.justice.hud.HudElement;
import dev.justice.hud.Huds;
import dev.justice.ui.render.Ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_327;

/**
 * The panel's working copy of the interface — every tab, card and row the
 * one panel draws, built from {@link Options} and the registered HUD
 * components.
 *
 * <p>Each row reads and writes its underlying value when it's drawn or
 * clicked, so it never holds a stale copy.
 */
public final class Catalog {

    private Catalog() {
    }

    /** A boolean {@link Widget#SWITCH} row. */
    public static Setting toggle(String title, Value value) {
        return new Setting(value, title, Widget.SWITCH, 0f, 0f, 0f, null, null);
    }

    /** A numeric {@link Widget#SLIDER} row spanning {@code min}..{@code max} in {@code step} increments. */
    public static Setting slider(String title, Value value, float min, float max, float step) {
        return new Setting(value, title, Widget.SLIDER, min, max, step, null, null);
    }

    /**
     * A {@link Widget#CHOICE} row that cycles through {@code choices}; the live
     * view stores the selected index in the value.
     */
    public static Setting choice(String title, Value value, String... choices) {
        return new Setting(value, title, Widget.CHOICE, 0f, 0f, 0f, null, choices);
    }

    /** An {@link Widget#ACTION} row that runs {@code action} on click and owns no value. */
    public static Setting action(String title, Runnable action) {
        return new Setting(null, title, Widget.ACTION, 0f, 0f, 0f, action, null);
    }

    /**
     * One row inside a {@link Card}.
     *
     * <p>{@link #on()}, {@link #flip()}, {@link #number()} and the rest all
     * read and write the live value they were built over, so a row stays a
     * view of the underlying option rather than holding its own copy.
     */
    public static final class Setting {

        public final Value value;
        public final String title;
        public final Widget kind;

        /** Span for {@link Widget#SLIDER}; unused otherwise. */
        public final float min;

        public final float max;
        public final float step;
        public final Runnable action;

        /** Choice names for {@link Widget#CHOICE}. */
        public final String[] choices;

        /** Toggle animation, 0 off .. 1 on. */
        public final Anim knob;

        public Setting(Value value, String title, Widget kind, float min, float max, float step, Runnable action,
                String[] choices) {
            this.value = value;
            this.title = title;
            this.kind = kind;
            this.min = min;
            this.max = max;
            this.step = step;
            this.action = action;
            this.choices = choices == null ? new String[0] : choices;
            // A switch that starts on shows its knob already on the right instead of sliding over
            // on first paint.
            knob = new Anim(kind == Widget.SWITCH && on() ? 1f : 0f, 16f);
        }

        public boolean on() {
            // Only a stored Boolean TRUE counts as on; null or any other type reads as off.
            return value != null && Boolean.TRUE.equals(value.get());
        }

        public void flip() {
            if (value != null) {
                value.set(!on());
            }
        }

        public float number() {
            Object now = value == null ? null : value.get();
            // A missing or non-numeric value reads as the bottom of the range.
            return now instanceof Number n ? n.floatValue() : min;
        }

        public void number(float raw) {
            if (value == null) {
                return;
            }
            // Clamped before and after snapping, because rounding to a step can land past max. For
            // example, 0.5..3 in steps of 0.7 snaps 3 to 2.8, while a range whose ends are not
            // step multiples can round outside it.
            float clamped = Math.min(Math.max(raw, min), max);
            // A step of zero or less means a continuous slider.
            float snapped = step > 0 ? Math.round(clamped / step) * step : clamped;
            value.set(Math.min(Math.max(snapped, min), max));
        }

        public String choice() {
            // floorMod keeps a stored index that is negative or out of range pointing at a real
            // choice, and an empty list reads as empty text.
            return choices.length == 0 ? "" : choices[Math.floorMod(index(), choices.length)];
        }

        public void advance() {
            if (choices.length == 0) {
                return;
            }
            // Stores an int index, which the HUD colour setter reads back through Number.
            value.set(Math.floorMod(index() + 1, choices.length));
        }

        private int index() {
            Object now = value == null ? null : value.get();
            return now instanceof Number n ? n.intValue() : 0;
        }

        /** Text for {@link Widget#TEXT} rows; empty for anything else. */
        public String text() {
            Object now = value == null ? null : value.get();
            return now instanceof String s ? s : "";
        }

        public void text(String raw) {
            if (value != null) {
                value.set(raw);
            }
        }

        /** The bound key for {@link Widget#KEYBIND} rows, or {@code null} otherwise. */
        public Keybind bind() {
            Object now = value == null ? null : value.get();
            return now instanceof Keybind k ? k : null;
        }
    }

    /** A feature card: a name, a blurb, an on/off, and the rows beneath. */
    public static final class Card {

        public final String name, description, icon;

        /** The master on/off; absent on option-only cards. */
        public final Value toggle;

        /** Widgets under the card's header. */
        public final List<Setting> settings;

        public final Anim hover = new Anim(0f, 18f);
        public final Anim knob;

        /** Where this card was last laid out. */
        public float x, y, width, height;

        /** Everything searchable about the card, lowercased once so a key does no work. */
        private final String haystack;

        // How the description last wrapped and the name it was cut to, with the
        // widths they were fitted to.
        private String[] lines;
        private float wrappedAt = -1;
        private String cut;
        private float cutAt = -1;

        Card(String tab, String name, String description, String icon, Value toggle, List<Setting> settings) {
            this.name = name;
            this.icon = icon == null ? "" : icon;
            this.description = description == null ? "" : description;
            this.toggle = toggle;
            this.settings = settings;
            this.knob = new Anim(toggle != null && Boolean.TRUE.equals(toggle.get()) ? 1f : 0f, 16f);
            // Tab, name, description, row titles and choice names are joined with spaces, so a
            // query spanning two of them can still match across the join.
            var text = new StringBuilder(tab).append(' ').append(name).append(' ').append(this.description);
            for (Setting setting : settings) {
                text.append(' ').append(setting.title);
                for (String choice : setting.choices) {
                    text.append(' ').append(choice);
                }
            }
            this.haystack = text.toString().toLowerCase(Locale.ROOT);
        }

        /** Whether {@code query} appears anywhere on the card — its tab, name, blurb, rows or choices. */
        public boolean matches(String query) {
            // The query must already be lowercase, since the haystack is lowercased with the root
            // locale and contains() is case-sensitive.
            return haystack.contains(query);
        }

        public boolean on() {
            return toggle != null && Boolean.TRUE.equals(toggle.get());
        }

        public void flip() {
            if (toggle != null) {
                toggle.set(!on());
            }
        }

        public boolean holds(double pointerX, double pointerY) {
            return pointerX >= x && pointerX < x + width && pointerY >= y && pointerY < y + height;
        }

        /**
         * Wraps the description to {@code width}, computed once and reused until
         * the width changes, so drawing a card costs no text layout.
         */
        public String[] lines(class_327 font, float width) {
            // Both the lines and the cut name are cached against the exact float width, so any
            // change in width, however small, triggers a rewrap or recut.
            if (lines == null || wrappedAt != width) {
                lines = Ui.wrap(font, description, (int) width, 3);
                wrappedAt = width;
            }
            return lines;
        }

        /** {@link #name} fitted to {@code width}, computed once per width. */
        public String title(class_327 font, float width) {
            if (cut == null || cutAt != width) {
                cut = Ui.truncate(font, name, (int) width);
                cutAt = width;
            }
            return cut;
        }
    }

    /** One sidebar section and the cards it groups. */
    public static final class Tab {

        public final String name;
        public final List<Card> cards;

        /** Highlight sliding between tabs, set by the panel. */
        public float x, width;

        Tab(String name, List<Card> cards) {
            this.name = name;
            this.cards = cards;
        }
    }

    /**
     * Every {@link Options} option becomes a card, grouped the way it declares;
     * each registered HUD component is a card too.
     */
    public static List<Tab> build() {
        // LinkedHashMaps keep tabs and groups in the order Options.all() first declares them,
        // which sets the sidebar and card order.
        Map<String, Map<String, List<Opt>>> buckets = new LinkedHashMap<>();
        for (Opt opt : Options.all()) {
            buckets.computeIfAbsent(opt.tab, tab -> new LinkedHashMap<>())
                    .computeIfAbsent(opt.group, group -> new ArrayList<>()).add(opt);
        }

        // One extra slot is reserved for the HUD tab, which is always appended last.
        List<Tab> tabs = new ArrayList<>(buckets.size() + 1);
        buckets.forEach((tab, groups) -> {
            List<Card> cards = new ArrayList<>(groups.size());
            groups.forEach((group, options) -> cards.add(card(tab, group, options)));
            tabs.add(new Tab(tab, cards));
        });
        tabs.add(fromHuds());
        return tabs;
    }

    /**
     * Builds one {@link Card} from its {@code options}. The first {@link
     * Widget#SWITCH} row acts as the card's master toggle and supplies its
     * description and icon; every other option becomes one of the card's
     * sub-settings.
     */
    private static Card card(String tab, String group, List<Opt> options) {
        Value toggle = null;
        String description = null;
        String icon = "";
        List<Setting> settings = new ArrayList<>(options.size());
        for (Opt opt : options) {
            // Only the first switch in a group becomes the master toggle; later switches stay
            // ordinary rows. A group with no switch gets a null toggle and a null description,
            // which Card turns into an empty string.
            if (opt.widget == Widget.SWITCH && toggle == null) {
                toggle = opt;
                description = opt.description;
                icon = opt.icon;
            } else {
                // Action options are passed with a null value so an action row never reads or
                // writes the option.
                settings.add(new Setting(opt.widget == Widget.ACTION ? null : opt, opt.title, opt.widget, opt.min,
                    opt.max, opt.step, opt.action, opt.choices));
            }
        }
        return new Card(tab, group, description, icon, toggle, settings);
    }

    /**
     * Lists every registered HUD component as a card: an enable toggle, a scale
     * slider, a background toggle, and any colour or settings the component
     * itself offers, with a trailing action that puts it back where it started.
     * Only components that registered appear, so an empty HUD leaves the tab empty.
     */
    private static Tab fromHuds() {
        List<Card> cards = new ArrayList<>(Huds.all().length);
        for (HudElement element : Huds.all()) {
            List<Setting> settings = new ArrayList<>(6);
            // The setters cast to Number, so each slot must only ever receive numeric input.
            settings.add(slider("Scale",
                Value.of(() -> element.scale, set -> element.scale = ((Number) set).floatValue()), 0.5f, 3f, 0.1f));
            settings.add(toggle("Background",
                Value.of(() -> element.backing, set -> element.backing = Boolean.TRUE.equals(set))));
            if (element.tinted()) {
                settings.add(choice("Colour",
                    Value.of(() -> element.tint, set -> element.tint = ((Number) set).intValue()),
                    Theme.TINT_NAMES));
            }
            settings.addAll(element.tweaks());
            // Always the last row, after any settings the component adds itself.
            settings.add(action("Position", element::reset));
            cards.add(new Card("HUD", element.label, element.description, element.icon,
                Value.of(() -> element.on, set -> element.on = Boolean.TRUE.equals(set)), settings));
        }
        return new Tab("HUD", cards);
    }
}
