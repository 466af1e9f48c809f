/*
 * Supplier that keeps one object from construction and returns b.K applied to it on each get.
 */
package unnamed;

import java8.util.function.Supplier;
import java8.util.stream.b;

public final class ConstantSupplier implements Supplier {
    public final Object value;

    public ConstantSupplier(Object value) {
        this.value = value;
    }

    public static Supplier of(Object value) {
        return new ConstantSupplier(value);
    }

    @Override
    public Object get() {
        return b.K(this.value);
    }
}
