/*
 * A Supplier whose get() returns a new, empty java8.util DoubleSummaryStatistics on every call, so
 * callers never share a statistics object; getInstance() returns the single INSTANCE, which holds
 * no state.
 */
package unnamed;

import java8.util.function.Supplier;
import java8.util.DoubleSummaryStatistics;

public final class DoubleStatsSupplier implements Supplier {
    public static final DoubleStatsSupplier INSTANCE = new DoubleStatsSupplier(0);

    public DoubleStatsSupplier() {
    }

    public DoubleStatsSupplier(int i) {
    }

    public static Supplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new DoubleSummaryStatistics();
    }
}
