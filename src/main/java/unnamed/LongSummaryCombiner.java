/*
 * Stateless BiConsumer singleton that passes one java8.util LongSummaryStatistics to the a method
 * of another.
 */
package unnamed;

import java.util.function.BiConsumer;
import java8.util.LongSummaryStatistics;

public final class LongSummaryCombiner implements BiConsumer {
    public static final LongSummaryCombiner INSTANCE = new LongSummaryCombiner(0);

    public LongSummaryCombiner() {
    }

    public static BiConsumer getInstance() {
        return INSTANCE;
    }

    /**
     * Both arguments must be LongSummaryStatistics, otherwise the cast throws ClassCastException.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        ((LongSummaryStatistics) obj).a((LongSummaryStatistics) obj2);
    }

    public LongSummaryCombiner(int marker) {
    }
}
