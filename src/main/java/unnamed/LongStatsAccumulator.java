/*
 * TimedConsumer that adds each long value to the LongSummaryStatistics passed as its first
 * argument.
 */
package unnamed;

import java8.util.LongSummaryStatistics;

public final class LongStatsAccumulator implements TimedConsumer {
    public static final LongStatsAccumulator INSTANCE = new LongStatsAccumulator();

    public LongStatsAccumulator() {
    }

    public static TimedConsumer getInstance() {
        return INSTANCE;
    }

    /**
     * acc must be a LongSummaryStatistics, or the cast throws ClassCastException.
     */
    @Override
    public void accept(Object acc, long value) {
        ((LongSummaryStatistics) acc).accept(value);
    }
}
