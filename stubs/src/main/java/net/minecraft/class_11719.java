package net.minecraft;

/** Stand-in for Minecraft's font description of a style (class_11719). */
public interface class_11719 {

    /** A font given by resource id. */
    record class_11721(class_2960 comp_4633) implements class_11719 {
    }
}
