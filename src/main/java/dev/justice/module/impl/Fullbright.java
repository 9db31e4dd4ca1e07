package dev.justice.module.impl;

import dev.justice.config.Options;
import dev.justice.mixin.OptionValueAccessor;
import dev.justice.module.Module;

import net.minecraft.class_310;
import net.minecraft.class_7172;

public final class Fullbright extends Module {

    /** The gamma we replace, so switching off puts it back. */
    private Double vanilla;

    @Override
    protected void onEnable() {
        class_7172<Double> gamma = gamma();
        if (gamma == null) return;

        // The original is captured only once, so enabling twice never records the boosted level as
        // the original.
        if (vanilla == null) vanilla = gamma.method_41753();
        poke(Options.BRIGHTNESS.asFloat());
    }

    @Override
    protected void onDisable() {
        // Nothing to restore if enabling bailed out before capturing the original.
        if (vanilla == null) return;

        poke(vanilla);
        // Cleared so the next enable captures a fresh original.
        vanilla = null;
    }

    /** Re-applies the configured level while enabled. */
    public void refresh() {
        if (enabled()) poke(Options.BRIGHTNESS.asFloat());
    }

    /**
     * Temporarily puts the original gamma back while enabled; {@link #resume()} re-applies the
     * configured level.
     */
    public void suspend() {
        // Needs a captured original; otherwise there is nothing to put back.
        if (enabled() && vanilla != null) poke(vanilla);
    }

    public void resume() {
        if (enabled()) poke(Options.BRIGHTNESS.asFloat());
    }

    /**
     * Writes straight to the option's value field rather than going through its setter.
     */
    private void poke(double value) {
        class_7172<Double> gamma = gamma();
        if (gamma == null) return;

        ((OptionValueAccessor) gamma).justice$setValue(value);
    }

    /**
     * Null while the client options are not yet loaded; callers then do nothing.
     */
    private static class_7172<Double> gamma() {
        class_310 client = class_310.method_1551();
        return client.field_1690 == null ? null : client.field_1690.method_42473();
    }
}
