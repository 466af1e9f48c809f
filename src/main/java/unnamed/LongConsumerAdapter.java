/*
 * Wraps a java8.util.stream.g0 consumer as a LongCallback: accept passes each long straight
 * through, and wrap is a factory for the same adapter.
 */
package unnamed;

/**
 * Adapts a stream long consumer to a {@link LongCallback}.
 */
public final class LongConsumerAdapter implements LongCallback {

    public final java8.util.stream.g0 consumer;

    public LongConsumerAdapter(java8.util.stream.g0 consumer) {
        this.consumer = consumer;
    }

    public static LongCallback wrap(java8.util.stream.g0 consumer) {
        return new LongConsumerAdapter(consumer);
    }

    @Override
    public void accept(long value) {
        consumer.accept(value);
    }
}
