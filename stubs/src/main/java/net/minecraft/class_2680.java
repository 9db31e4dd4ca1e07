package net.minecraft;

/** Stand-in for Minecraft's BlockState (class_2680). */
public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    /** getBlock. */
    public class_2248 method_26204() {
        return block;
    }

    /** getOutlineShape(world, pos): the block's shape. */
    public class_265 method_26218(class_1922 world, class_2338 pos) {
        // World and pos are ignored here; the game's block shape may depend on both.
        return block.shape;
    }
}
