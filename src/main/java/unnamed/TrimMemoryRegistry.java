/*
 * Lets callers add and remove ValueConsumer3<Integer> listeners for trim-memory notifications.
 */
package unnamed;

import android.annotation.NonNull;

public interface TrimMemoryRegistry {
    void addOnTrimMemoryListener(@NonNull ValueConsumer3<Integer> listener);

    void removeOnTrimMemoryListener(@NonNull ValueConsumer3<Integer> listener);
}
