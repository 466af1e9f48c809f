package unnamed;

import android.annotation.NonNull;

/**
 * Observer whose default onEvent ignores the event, so implementors override it only when needed.
 */
public interface EventObserver {
    default void onEvent(@NonNull String eventId,
            @NonNull String cpid,
            boolean hasKey) {
    }
}
