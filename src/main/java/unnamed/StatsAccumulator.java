/*
 * Two-argument consumer that casts its first argument to DoubleSummaryStatistics and passes it,
 * the second argument and the stored mapper to b.s0; of is a factory.
 */
package unnamed;

import java8.util.DoubleSummaryStatistics;
import java8.util.stream.b;

public final class StatsAccumulator implements PairConsumer {

    public final ToDoubleMapper mapper;

    public StatsAccumulator(ToDoubleMapper mapper) {
        this.mapper = mapper;
    }

    public static PairConsumer of(ToDoubleMapper mapper) {
        return new StatsAccumulator(mapper);
    }

    @Override
    public void accept(Object u, Object t) {
        b.s0(mapper, (DoubleSummaryStatistics) u, t);
    }
}
