/*
 * A stateless BiConsumer shared through INSTANCE that folds the second DoubleSummaryStatistics
 * into the first with combine. Both arguments must be of that type, or the cast throws.
 */
package unnamed;

import java.util.function.BiConsumer;
import java8.util.DoubleSummaryStatistics;

public final class DoubleSummaryCombiner implements BiConsumer {
    public static final DoubleSummaryCombiner INSTANCE = new DoubleSummaryCombiner(0);

    public DoubleSummaryCombiner() {
    }

    public static BiConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ((DoubleSummaryStatistics) obj).combine((DoubleSummaryStatistics) obj2);
    }

    public DoubleSummaryCombiner(int i) {
    }
}
