package unnamed;

import java.util.function.Consumer;

/**
 * Adapts the delegate to Consumer, forwarding each accept call unchanged.
 */
public final class ConsumerAdapter implements Consumer {
    public final java8.util.stream.g0 delegate;

    public ConsumerAdapter(java8.util.stream.g0 delegate) {
        this.delegate = delegate;
    }

    public static Consumer wrap(java8.util.stream.g0 delegate) {
        return new ConsumerAdapter(delegate);
    }

    @Override
    public void accept(Object o) {
        delegate.accept(o);
    }
}
