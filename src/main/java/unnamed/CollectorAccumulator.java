/*
 * Adapts a BiConsumer accumulator and an ObjectPredicate into one java.util.function.BiConsumer;
 * accept casts its first argument to b.d and passes it, with the second argument and both stored
 * functions, to b.e0.
 */
package unnamed;

import java.util.function.BiConsumer;
import java8.util.stream.b;

public final class CollectorAccumulator implements BiConsumer {
    public final BiConsumer accumulator;
    public final ObjectPredicate combiner;
    public CollectorAccumulator(final BiConsumer accumulator, final ObjectPredicate combiner) {
        this.accumulator = accumulator;
        this.combiner = combiner;
    }

    public static BiConsumer of(final BiConsumer accumulator, final ObjectPredicate combiner) {
        return new CollectorAccumulator(accumulator, combiner);
    }

    @Override
    public void accept(Object l, Object r) {
        b.e0(accumulator, combiner, (b.d) l, r);
    }
}
