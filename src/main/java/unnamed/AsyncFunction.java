package unnamed;

/**
 * Transforms a value, possibly requiring a potentially long-running or blocking call to
 * do so.
 */
@NonNullByDefault
@GwtCompatible
public interface AsyncFunction<I, O> {

    /**
     * Returns a future that will resolve to the result of applying this function to {@code input}.
     *
     * @param input the input to transform
     * @return a future to return the result
     * @throws Exception if unable to compute a result for the input
     */
    ListenableFuture<O> apply(@ParametricNullness I input) throws Exception;

}
