package dev.justice.mixin;

import net.minecraft.class_11246;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the GUI render state of a graphics object. */
@Mixin(class_332.class)
public interface GuiGraphicsAccessor {
    /**
     * Read only; the field is never written through this accessor.
     */
    @Accessor("field_59826")
    class_11246 justice$renderState();
}
