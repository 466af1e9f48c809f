/*
 * A consumer of one value that can be chained: invokeChained and andThen pass the same value to
 * the first consumer and then to the second, and andThen rejects a null second consumer at once.
 */
package unnamed;

import java.util.Objects;

public interface ChainedConsumer<T> {
    void accept(T value);

    static void invokeChained(ChainedConsumer chainedConsumer, ChainedConsumer chainedConsumer2, Object obj) {
        chainedConsumer.accept(obj);
        chainedConsumer2.accept(obj);
    }

    default ChainedConsumer<T> andThen(ChainedConsumer<? super T> chainedConsumer) {
        Objects.requireNonNull(chainedConsumer);
        return obj -> {
            accept(obj);
            chainedConsumer.accept(obj);
        };
    }
}
