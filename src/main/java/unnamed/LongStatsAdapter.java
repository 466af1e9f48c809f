/*
 * BiConsumer that passes its LongExtractor, the first argument cast to LongSummaryStatistics, and
 * the second argument to b.w0. Any other first-argument type throws ClassCastException.
 */
package unnamed;

import java.util.function.BiConsumer;
import java8.util.LongSummaryStatistics;
import java8.util.stream.b;

public final class LongStatsAdapter implements BiConsumer {

    public final LongExtractor mapper;

    public LongStatsAdapter(LongExtractor mapper) {
        this.mapper = mapper;
    }

    public static BiConsumer of(LongExtractor mapper) {
        return new LongStatsAdapter(mapper);
    }

    @Override
    public final void accept(Object a, Object t) {
        b.w0(this.mapper, (LongSummaryStatistics) a, t);
    }
}
