package dev.justice.ui;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * A value a settings row reads and writes: an option, or a field of a HUD element.
 */
public interface Value {

    Object get();

    void set(Object next);

    /** A value backed by a getter and a setter, such as a HUD element's field. */
    static Value of(Supplier<?> getter, Consumer<Object> setter) {
        // Every get and set goes straight through to the given functions, and nothing is cached
        // here.
        return new Value() {
            @Override
            public Object get() {
                return getter.get();
            }

            @Override
            public void set(Object next) {
                setter.accept(next);
            }
        };
    }
}
