/*
 * Supplies a new zero-filled long array of length two on every get call. INSTANCE, returned by
 * getInstance, holds no state.
 */
package unnamed;

import java8.util.function.Supplier;

public final class LongArraySupplier2 implements Supplier {
    public static final LongArraySupplier2 INSTANCE = new LongArraySupplier2(0);

    public LongArraySupplier2() {
    }

    public static Supplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new long[2];
    }

    public LongArraySupplier2(int i) {
    }
}
