package dev.justice.module;

import dev.justice.config.Options;
import dev.justice.module.impl.Fullbright;
import dev.justice.module.impl.Zoom;

/**
 * The feature modules, kept switched on or off in line with their toggles in {@link Options}.
 */
public final class Modules {

    public static final Zoom ZOOM = new Zoom();
    public static final Fullbright FULLBRIGHT = new Fullbright();

    private Modules() {}

    /** Switches each module on or off to match its option. */
    public static void sync() {
        // Toggle is called every sync, so each module follows its option even when it has not
        // changed.
        ZOOM.toggle(Options.ZOOM.asBool());
        FULLBRIGHT.toggle(Options.FULLBRIGHT.asBool());
    }

    /** Switches Fullbright off, putting the original gamma back. */
    public static void shutdown() {
        // Gamma must be restored before exit, or the boosted value could be left in the option.
        FULLBRIGHT.toggle(false);
    }
}
