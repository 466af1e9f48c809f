/*
 * Sequence that can produce variants with a given buffer size or batch size.
 */
package unnamed;

import android.annotation.NonNull;

public interface LimitableSource<T> extends Sequence<T> {
    @NonNull
    Sequence<T> withBufferSize(int bufferSize);

    @NonNull
    Sequence<T> withBatchSize(int batchSize);
}
