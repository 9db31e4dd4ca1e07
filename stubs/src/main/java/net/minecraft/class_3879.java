package net.minecraft;

/** Stand-in for Minecraft's Model (class_3879): a model posed from a state. */
public abstract class class_3879<S> {
    /** The state the model was last posed from. */
    public S posed;
}
