/*
 * BiConsumer wrapper that passes its TernaryOperator, the first argument cast to Object[], and the
 * second argument to b.i0.
 */
package unnamed;

import java.util.function.BiConsumer;
import java8.util.stream.b;

public final class CollectorAdapter implements BiConsumer {
    public final TernaryOperator collector;

    public CollectorAdapter(TernaryOperator collector) {
        this.collector = collector;
    }

    public static BiConsumer of(TernaryOperator collector) {
        return new CollectorAdapter(collector);
    }

    @Override
    public void accept(Object a, Object t) {
        // The first argument must be an Object[], or the cast throws ClassCastException.
        b.i0(collector, (Object[]) a, t);
    }
}
