package unnamed;

public class ErrorFutures {
    /**
     * Returns a future that has already failed with the given throwable.
     */
    @NonNull4
    public static <T> wp6<T> failed(@NonNull4 Throwable throwable) {
        ResolvableValueFuture<T> future = ResolvableValueFuture.create();
        future.setException(throwable);
        return future;
    }
}
