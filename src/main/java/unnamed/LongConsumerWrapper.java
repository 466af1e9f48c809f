package unnamed;

/**
 * Adapts a Consumer2 to LongCallback, passing each long straight through.
 */
public final class LongConsumerWrapper implements LongCallback {

    public final Consumer2 consumer;

    public LongConsumerWrapper(Consumer2 consumer) {
        this.consumer = consumer;
    }

    public static LongCallback wrap(Consumer2 consumer){
        return new LongConsumerWrapper(consumer);
    }

    @Override
    public void accept(long value) {
        consumer.accept(value);
    }
}
