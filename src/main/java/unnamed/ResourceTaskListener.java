package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Implementers may skip onTaskPrepared, a no-op, and getTimeoutMillis, which defaults to 0.
 */
public interface ResourceTaskListener<D> {
    void handleEvent(Context context, @NonNull4 ContextDataHolder<D> holder, @NonNull4 String key, @NonNull4 String value);

    Map<String, Long> getDurations();

    long getUid();

    boolean isEnabled();

    boolean isSkipped(@NonNull4 ContextDataHolder<D> holder, @NonNull4 String key, @NonNull4 String value);

    boolean shouldRetry(@NonNull4 ContextDataHolder<D> holder, @NonNull4 String key, @NonNull4 String value);

    default void onTaskPrepared(Context context, @NonNull4 ContextDataHolder<D> holder, @NonNull4 String key) {
    }

    default long getTimeoutMillis() {
        return 0L;
    }
}
