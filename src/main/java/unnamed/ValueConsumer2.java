package unnamed;

/**
 * A functional interface (callback) that accepts a single input value.
 */
public interface ValueConsumer2<T> {

    /**
     * Performs this operation on the given argument.
     *
     * @param t the input argument
     */
    void apply(T t);
}
