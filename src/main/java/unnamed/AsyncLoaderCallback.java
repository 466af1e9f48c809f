/*
 * Implementers supply onResult; onStart defaults to doing nothing and shouldRetry to false, so
 * retrying is off unless overridden.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;

public interface AsyncLoaderCallback<D> {
    void onResult(Context context, @NonNull ContextDataHolder<D> contextDataHolder, String text);

    default void onStart(Context context, @NonNull ContextDataHolder<D> contextDataHolder, String text, String extra) {
    }

    default boolean shouldRetry() {
        return false;
    }
}
