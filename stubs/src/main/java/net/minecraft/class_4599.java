package net.minecraft;

/** Stand-in for Minecraft's BufferBuilderStorage (class_4599). */
public class class_4599 {
    private final class_4597.class_4598 entities = new class_4597.class_4598();

    /** getEntityVertexConsumers. */
    public class_4597.class_4598 method_23000() {
        return entities;
    }
}
