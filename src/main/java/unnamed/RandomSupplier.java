/*
 * Supplier that returns a new java.util.Random on every get call, so callers never share an
 * instance.
 */
package unnamed;

import java.util.Random;
import java.util.function.Supplier;

public final class RandomSupplier implements Supplier {
    public RandomSupplier() {
    }

    @Override
    public final Object get() {
        return new Random();
    }

    public RandomSupplier(int marker) {
    }
}
