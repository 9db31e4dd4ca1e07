package dev.justice.module;

/**
 * A feature that can be switched on and off; the hooks run only on a change.
 */
public abstract class Module {

    private boolean enabled;

    public boolean enabled() {
        return enabled;
    }

    public void toggle(boolean on) {
        // Setting the current state again does nothing, so each hook runs once per real change and
        // never twice in a row.
        if (on == enabled) return;
        enabled = on;
        if (on) onEnable();
        else onDisable();
    }

    protected void onEnable() {
    }

    protected void onDisable() {
    }
}
