package unnamed;

import java.util.function.BiConsumer;

/** Folds an element into a container (the accumulator of a collector): a Java BiConsumer. */
@FunctionalInterface
public interface Accumulator<A, T> extends BiConsumer<A, T> {

    @Override
    void accept(A container, T element);
}
