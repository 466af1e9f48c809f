/*
 * Raw Supplier that returns a new ImmutableRangeSet builder on each get, so callers do not share
 * one builder.
 */
package unnamed;

import com.google.common.collect.ImmutableRangeSet;

import java.util.function.Supplier;

public final class RangeSetBuilderSupplier implements Supplier {
    public RangeSetBuilderSupplier() {}

    @Override
    public final Object get() {
        return ImmutableRangeSet.builder();
    }

    public RangeSetBuilderSupplier(int ignored) {}
}
