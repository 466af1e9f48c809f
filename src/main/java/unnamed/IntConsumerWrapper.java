/*
 * Adapts a g0 consumer to IntCallback2 by forwarding each accepted int unchanged; wrap is a
 * factory that does the same.
 */
package unnamed;

public final class IntConsumerWrapper implements IntCallback2 {
    public final java8.util.stream.g0 consumer;

    public IntConsumerWrapper(java8.util.stream.g0 consumer) {
        this.consumer = consumer;
    }

    public static IntCallback2 wrap(java8.util.stream.g0 consumer) {
        return new IntConsumerWrapper(consumer);
    }

    @Override
    public void accept(int value) {
        this.consumer.accept(value);
    }
}
