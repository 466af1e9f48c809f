/*
 * Singleton Supplier whose get returns a new, empty LongSummaryStatistics on every call, so each
 * caller gets its own accumulator.
 */
package unnamed;

import java8.util.function.Supplier;
import java8.util.LongSummaryStatistics;

public final class LongStatisticsSupplier implements Supplier {
    public static final LongStatisticsSupplier INSTANCE = new LongStatisticsSupplier(0);

    public LongStatisticsSupplier() {
    }

    public static Supplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return new LongSummaryStatistics();
    }

    public LongStatisticsSupplier(int i) {
    }
}
