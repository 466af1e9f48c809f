package unnamed;

import java8.util.stream.b;

/**
 * Holds a predicate and an accumulator and adds no state of its own.
 */
public final class BiConsumerWrapper
implements Accumulator {
    public final ObjectPredicate predicate;
    public final Accumulator consumer;

    public BiConsumerWrapper(ObjectPredicate objectPredicate, Accumulator accumulator) {
        this.predicate = objectPredicate;
        this.consumer = accumulator;
    }

    public static Accumulator of(ObjectPredicate objectPredicate, Accumulator accumulator) {
        return new BiConsumerWrapper(objectPredicate, accumulator);
    }

    @Override
    public void accept(Object object, Object object2) {
        // Forwards predicate, consumer and both arguments to b.M in that order.
        b.M(this.predicate, this.consumer, object, object2);
    }
}
