package net.minecraft;

/** Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect, its time left and amplifier. */
public class class_1293 {
    private final class_6880<class_1291> effect;
    private final int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** getEffectType. */
    public class_6880<class_1291> method_5579() {
        return effect;
    }

    /** getAmplifier. */
    public int method_5578() {
        return amplifier;
    }

    /** getDuration. */
    public int method_5584() {
        return duration;
    }
}
