package unnamed;

import android.content.Context;

public interface AsyncLoaderCallback<D> {
    void onResult(Context context, @NonNull4 ContextDataHolder<D> contextDataHolder, String text);

    default void onStart(Context context, @NonNull4 ContextDataHolder<D> contextDataHolder, String text, String extra) {
    }

    /**
     * Retry defaults to off; onStart defaults to doing nothing.
     */
    default boolean shouldRetry() {
        return false;
    }
}
