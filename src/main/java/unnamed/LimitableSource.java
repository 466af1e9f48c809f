package unnamed;

/**
 * Lets callers obtain the sequence configured with a buffer size or batch size.
 */
public interface LimitableSource<T> extends Sequence<T> {
    @NotNull
    Sequence<T> withBufferSize(int bufferSize);

    @NotNull
    Sequence<T> withBatchSize(int batchSize);
}
