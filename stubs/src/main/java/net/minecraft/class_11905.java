package net.minecraft;

/** Stand-in for Minecraft's CharInput (class_11905): a typed code point and modifiers. */
public record class_11905(int comp_4793, int comp_4794) {

    /** asString(). */
    public String method_74226() {
        return Character.toString(comp_4793);
    }
}
