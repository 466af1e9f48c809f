/*
 * A listener contract over a ContextDataHolder: it handles key/value events, decides per entry
 * whether to skip or retry, and exposes an id, an enabled flag and a map of durations. The
 * defaults do nothing on preparation and report a timeout of 0.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;

import java.util.Map;

public interface ResourceTaskListener<D> {
    void handleEvent(Context context, @NonNull ContextDataHolder<D> holder, @NonNull String key, @NonNull String value);

    Map<String, Long> getDurations();

    long getUid();

    boolean isEnabled();

    boolean isSkipped(@NonNull ContextDataHolder<D> holder, @NonNull String key, @NonNull String value);

    boolean shouldRetry(@NonNull ContextDataHolder<D> holder, @NonNull String key, @NonNull String value);

    default void onTaskPrepared(Context context, @NonNull ContextDataHolder<D> holder, @NonNull String key) {
    }

    default long getTimeoutMillis() {
        return 0L;
    }
}
