/*
 * A BiConsumer bound to one IntArrayTarget. Each accept passes that target, the first argument
 * cast to IntSummaryStatistics and the untouched second argument on to b.u0.
 */
package unnamed;

import java.util.function.BiConsumer;
import java8.util.IntSummaryStatistics;
import java8.util.stream.b;

public final class IntSummaryCollector implements BiConsumer {
    public final IntArrayTarget delegate;

    public IntSummaryCollector(IntArrayTarget intArrayTarget) {
        this.delegate = intArrayTarget;
    }

    public static BiConsumer create(IntArrayTarget intArrayTarget) {
        return new IntSummaryCollector(intArrayTarget);
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        b.u0(this.delegate, (IntSummaryStatistics) obj, obj2);
    }
}
