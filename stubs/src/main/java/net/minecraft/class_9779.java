package net.minecraft;

/** Stand-in for Minecraft's RenderTickCounter (class_9779): how far into the tick this frame is. */
public class class_9779 {
    public float tickProgress = 1f;

    /** getTickProgress(ignoreFreeze). */
    public float method_60637(boolean ignoreFreeze) {
        // ignoreFreeze is ignored here.
        return tickProgress;
    }
}
