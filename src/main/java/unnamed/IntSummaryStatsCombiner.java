/*
 * BiConsumer that merges the second IntSummaryStatistics into the first, shared as one INSTANCE.
 */
package unnamed;

import java.util.function.BiConsumer;
import java8.util.IntSummaryStatistics;

public final class IntSummaryStatsCombiner implements BiConsumer {
    public static final IntSummaryStatsCombiner INSTANCE = new IntSummaryStatsCombiner(0);

    public IntSummaryStatsCombiner() {
    }

    public static BiConsumer getInstance() {
        return INSTANCE;
    }

    /**
     * Raw Object parameters are cast, so other types throw ClassCastException; the first argument
     * is changed in place.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        ((IntSummaryStatistics) obj).combine((IntSummaryStatistics) obj2);
    }

    public IntSummaryStatsCombiner(int i) {
    }
}
