/*
 * Stateless singleton that casts both arguments to DoubleSummaryStatistics, hands them to b.t0,
 * and returns the first argument itself rather than a new object.
 */
package unnamed;

import java8.util.DoubleSummaryStatistics;
import java8.util.stream.b;

public final class DoubleStatsCombiner implements TernaryOperator {
    public static final DoubleStatsCombiner INSTANCE = new DoubleStatsCombiner();

    public static TernaryOperator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object a, Object other) {
        b.t0((DoubleSummaryStatistics) a, (DoubleSummaryStatistics) other);
        return a;
    }
}
