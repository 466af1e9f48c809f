package unnamed;

public interface ResultCallback<T> {

    /**
     * Receives a single result, which may be null.
     */
    void onResult(@Nullable2 T result);
}
