package unnamed;

import android.annotation.Nullable;

/**
 * The IM SDK's result callback (onSuccess / onException / onProgress, as ResultCallback15) under
 * the name most of its callers import; the many two-method implementers track no progress.
 */
public interface ResultCallback<T> extends ResultCallback15<T> {

    /**
     * Receives a single result, which may be null.
     */
    default void onResult(@Nullable T result) {
        onSuccess(result);
    }

    @Override
    default void onProgress(T data, int progress) {
    }
}
