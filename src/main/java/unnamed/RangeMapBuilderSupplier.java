/*
 * Supplier that returns a new ImmutableRangeMap builder on each get call, so callers never share a
 * builder.
 */
package unnamed;

import com.google.common.collect.ImmutableRangeMap;

import java.util.function.Supplier;

public final class RangeMapBuilderSupplier implements Supplier {
    public RangeMapBuilderSupplier() {
    }

    @Override
    public final Object get() {
        return ImmutableRangeMap.builder();
    }

    public RangeMapBuilderSupplier(int i) {
    }
}
