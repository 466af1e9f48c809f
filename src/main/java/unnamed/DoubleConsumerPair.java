package unnamed;

/**
 * Composite DoubleCallback built from two callbacks.
 */
public final class DoubleConsumerPair implements DoubleCallback {
    /**
     * Both callbacks are final, so the composition is fixed once it is built.
     */
    public final DoubleCallback first;
    public final DoubleCallback second;

    /**
     * Create a {@code DoubleCallback} from two callbacks.
     *
     * @param first  first double consumer
     * @param second second double consumer
     */
    public DoubleConsumerPair(DoubleCallback first, DoubleCallback second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Compose two DoubleCallbacks.
     *
     * @param first  first double consumer
     * @param second second double consumer
     * @return the composed callback
     */
    public static DoubleCallback of(DoubleCallback first, DoubleCallback second) {
        return new DoubleConsumerPair(first, second);
    }

    @Override
    public void accept(double value) {
        // Every value is handed to both callbacks through DoubleCallbacks.acceptBoth.
        DoubleCallbacks.acceptBoth(first, second, value);
    }
}
