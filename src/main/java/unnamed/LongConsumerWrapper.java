package unnamed;

import java.util.function.Consumer;

/**
 * Adapts a Consumer to LongCallback, passing each long straight through.
 */
public final class LongConsumerWrapper implements LongCallback {

    public final Consumer consumer;

    public LongConsumerWrapper(Consumer consumer) {
        this.consumer = consumer;
    }

    public static LongCallback wrap(Consumer consumer){
        return new LongConsumerWrapper(consumer);
    }

    @Override
    public void accept(long value) {
        consumer.accept(value);
    }
}
