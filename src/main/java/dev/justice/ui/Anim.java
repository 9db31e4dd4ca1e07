package dev.justice.ui;

/**
 * Eased value that glides toward a target every frame instead of snapping.
 *
 * <p>Motion is paced by elapsed time rather than by frame count.
 *
 * <p>Calling {@link #advance} should happen once per frame, before anything is
 * painted.
 */
public final class Anim {

    private static final float SETTLED = 0.001f;

    private float value;
    private float target;

    /** How fast it glides; roughly the approach speed, the larger, the crisper. */
    private float rate;

    /**
     * Starts settled on {@code start}.
     */
    public Anim(float start, float rate) {
        this.value = start;
        this.target = start;
        this.rate = rate;
    }

    /** Sets where it's heading; it glides there over the following frames. */
    public void to(float destination) {
        target = destination;
    }

    /** Jumps straight to {@code destination}, no motion. */
    public void snap(float destination) {
        value = destination;
        target = destination;
    }

    /** Retunes how fast it closes the gap. */
    public void rate(float next) {
        rate = next;
    }

    /** Where it's heading. */
    public float target() {
        return target;
    }

    /** The current, in-between value, between {@code 0} and {@code 1} for most uses. */
    public float value() {
        return value;
    }

    /** {@link #value()} after smoothstep easing, for motions that should begin and end gently. */
    public float eased() {
        return value * value * (3f - 2f * value);
    }

    /**
     * Moves closer to the target. Exact: a frame that took twice as long covers
     * exactly the ground two frames would have, so speed still tracks real
     * time.
     */
    public void advance(float deltaFrames) {
        // Exact float equality is reached only through snap, construction or the settle step
        // below.
        if (value == target) {
            return;
        }
        // Closes the fraction 1 - e^(-delta*rate) of the gap, so it compounds per unit of elapsed
        // time: at rate 16, one frame of 0.0625 closes about 63%. expm1 keeps small steps accurate
        // where 1 - exp would round toward zero.
        value += (target - value) * (float) -Math.expm1(-deltaFrames * rate);
        // Without this the value only approaches the target and never reaches it, so the early
        // return above would never fire again.
        if (Math.abs(target - value) < SETTLED) {
            value = target;
        }
    }
}
