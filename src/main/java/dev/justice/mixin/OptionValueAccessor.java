/*
 * Generates, through a Mixin accessor, a method that writes the option object's value field
 * directly.
 */
package dev.justice.mixin;

import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_7172.class)
public interface OptionValueAccessor {

    /** Writes the option's value field directly. */
    @Accessor("field_37868")
    void justice$setValue(Object value);
}
