/*
 * Supplier, shared as one instance, whose get returns a three-element double array.
 */
package unnamed;

import java8.util.function.Supplier;

public final class DoubleArraySupplier implements Supplier {
    public static final DoubleArraySupplier instance = new DoubleArraySupplier();

    public DoubleArraySupplier() {
    }

    public static Supplier getInstance() {
        return instance;
    }

    @Override
    public Object get() {
        // A new zero-filled array on each call, so callers can change results without affecting
        // each other.
        return new double[3];
    }
}
