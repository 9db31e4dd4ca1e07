package dev.justice.module.impl;

import dev.justice.config.Keybind;
import dev.justice.config.Options;
import dev.justice.module.Module;

import net.minecraft.class_310;

/**
 * Narrows the field of view while the zoom key is held, easing in and out.
 */
public final class Zoom extends Module {

    /** The longest frame time, in seconds, fed into a single easing step. */
    private static final float MAX_DELTA = 0.1f;

    /** Close enough to a target to stop driving it, so the eye settles instead of hunting forever. */
    private static final float SETTLED = 1e-4f;

    /** Where the eye is, from unzoomed at zero to fully zoomed at one. */
    private float progress;

    /** When we last ran, in nanoseconds; zero while idle. */
    private long stamp;

    /**
     * The bind only counts while we are switched on and no screen is open.
     */
    private boolean holding() {
        // A held key does nothing while a screen is open or the module is off.
        if (!enabled() || class_310.method_1551().field_1755 != null) return false;

        Keybind bind = Options.ZOOM_KEY.asKeybind();
        return bind != null && bind.held();
    }

    /**
     * Eases toward the held state and returns the field of view divided by the eased zoom factor.
     */
    public float apply(float fov) {
        float target = holding() ? 1.0f : 0.0f;
        if (target == 0.0f && progress == 0.0f) {
            // Idle resets the stamp so the next zoom starts with a zero delta instead of a long
            // gap.
            stamp = 0;
            return fov;
        }

        long now = System.nanoTime();
        // The cap keeps a stall from jumping the eye; a 2 second hitch counts as 0.1 seconds.
        float delta = stamp == 0 ? 0.0f : Math.min((now - stamp) / 1e9f, MAX_DELTA);
        stamp = now;

        // The same proportion of the distance left closed over equal stretches of real time.
        float ease = (float) -Math.expm1(-delta * Options.ZOOM_SPEED.asFloat());
        progress += (target - progress) * ease;

        // A fraction this arrives at asymptotically, so it snaps shut once it is short of a hair.
        if (Math.abs(target - progress) < SETTLED) progress = target;

        // Smoothstep of the progress.
        float eased = progress * progress * (3.0f - 2.0f * progress);
        // At level 4 and full progress the field of view becomes a quarter, 70 turning into 17.5;
        // at zero progress it is unchanged.
        return fov / (1.0f + (Options.ZOOM_LEVEL.asFloat() - 1.0f) * eased);
    }
}
