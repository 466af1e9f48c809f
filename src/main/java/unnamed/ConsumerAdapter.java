package unnamed;

/**
 * Adapts the delegate to Consumer2, forwarding each accept call unchanged.
 */
public final class ConsumerAdapter implements Consumer2 {
    public final java8.util.stream.g0 delegate;

    public ConsumerAdapter(java8.util.stream.g0 delegate) {
        this.delegate = delegate;
    }

    public static Consumer2 wrap(java8.util.stream.g0 delegate) {
        return new ConsumerAdapter(delegate);
    }

    @Override
    public void accept(Object o) {
        delegate.accept(o);
    }
}
