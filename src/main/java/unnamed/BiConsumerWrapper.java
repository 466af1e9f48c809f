/*
 * BiConsumer adapter that stores an ObjectPredicate and a BiConsumer and, on every accept, passes
 * both, followed by its two arguments in order, to the static java8.util.stream.b.M.
 */
package unnamed;

import java.util.function.BiConsumer;
import java8.util.stream.b;

public final class BiConsumerWrapper
implements BiConsumer {
    public final ObjectPredicate predicate;
    public final BiConsumer consumer;

    public BiConsumerWrapper(ObjectPredicate objectPredicate, BiConsumer accumulator) {
        this.predicate = objectPredicate;
        this.consumer = accumulator;
    }

    /**
     * Same as the constructor, but the result is typed as a plain BiConsumer.
     */
    public static BiConsumer of(ObjectPredicate objectPredicate, BiConsumer accumulator) {
        return new BiConsumerWrapper(objectPredicate, accumulator);
    }

    @Override
    public void accept(Object object, Object object2) {
        b.M(this.predicate, this.consumer, object, object2);
    }
}
