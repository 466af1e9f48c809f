/*
 * Presents a java.util.Spliterator through the java8.util.Spliterator interface by delegating
 * every call to the wrapped instance. Traversal methods wrap the incoming action in
 * ConsumerAdapter before passing it on. trySplit wraps the split-off part in a new adapter, so
 * every spliterator this adapter hands out is itself adapted.
 */
package unnamed;

import build.IgnoreJava8API;

import java.util.Comparator;
import java.util.Spliterator;
import java.util.function.Consumer;

@IgnoreJava8API
public final class SpliteratorAdapter<T> implements java8.util.Spliterator<T> {
    public final Spliterator<T> spliterator;

    public SpliteratorAdapter(Spliterator<T> spliterator) {
        // Fails fast with NullPointerException on a null spliterator instead of at first use.
        spliterator.getClass();
        this.spliterator = spliterator;
    }

    @Override
    public boolean tryAdvance(Consumer<? super T> action) {
        // Returns the wrapped result unchanged: false means no element remained and the action was
        // not called.
        return spliterator.tryAdvance(new ConsumerAdapter<>(action));
    }

    @Override
    public void forEachRemaining(Consumer<? super T> action) {
        spliterator.forEachRemaining(new ConsumerAdapter<>(action));
    }


    /**
     * Lets a Consumer be passed where java.util.function.Consumer is required.
     */
    public static final class ConsumerAdapter<T> implements Consumer<T> {

        public final Consumer<T> consumer;

        public ConsumerAdapter(Consumer<T> consumer) {
            // Rejects a null consumer at construction, so accept never needs its own null check.
            consumer.getClass();
            this.consumer = consumer;
        }

        @Override
        public void accept(T t) {
            consumer.accept(t);
        }

        @IgnoreJava8API
        @Override
        public Consumer<T> andThen(final Consumer<? super T> after) {
            after.getClass();
            // Composed on the Consumer side and wrapped again, so the result is still a
            // ConsumerAdapter.
            return new ConsumerAdapter<>(ChainConsumers.andThen(consumer, new Consumer<T>() {
                @Override
                public void accept(T o) {
                    // Forwards each element to the caller's after consumer, which the chained
                    // result calls after the wrapped consumer.
                    after.accept(o);
                }
            }));
        }
    }

    @Override
    public int characteristics() {
        return spliterator.characteristics();
    }

    @Override
    public long estimateSize() {
        return spliterator.estimateSize();
    }

    @Override
    public Comparator<? super T> getComparator() {
        return spliterator.getComparator();
    }

    @Override
    public long getExactSizeIfKnown() {
        return spliterator.getExactSizeIfKnown();
    }

    @Override
    public boolean hasCharacteristics(int characteristics) {
        return spliterator.hasCharacteristics(characteristics);
    }

    @Override
    public java8.util.Spliterator<T> trySplit() {
        Spliterator<T> spliterator = this.spliterator.trySplit();
        // A null split means the wrapped spliterator declined to divide, and is passed through as
        // null rather than wrapped.
        return spliterator == null ? null : new SpliteratorAdapter<>(spliterator);
    }
}
