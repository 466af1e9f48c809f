/*
 * Supplies a newly allocated, zero-filled four-element double array on each get call, through one
 * shared stateless INSTANCE.
 */
package unnamed;

import java8.util.function.Supplier;

public final class DoubleArraySupplier2 implements Supplier {
    public static final DoubleArraySupplier2 INSTANCE = new DoubleArraySupplier2(0);

    public DoubleArraySupplier2() {
    }

    public static Supplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new double[4];
    }

    public DoubleArraySupplier2(int marker) {
    }
}
