package unnamed;

import java8.util.IntSummaryStatistics;

/**
 * Merges the second IntSummaryStatistics into the first; it is stateless, so share INSTANCE.
 */
public final class IntSummaryStatsCombiner implements Accumulator {
    public static final IntSummaryStatsCombiner INSTANCE = new IntSummaryStatsCombiner(0);

    public IntSummaryStatsCombiner() {
    }

    public static Accumulator getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        ((IntSummaryStatistics) obj).combine((IntSummaryStatistics) obj2);
    }

    public IntSummaryStatsCombiner(int i) {
    }
}
