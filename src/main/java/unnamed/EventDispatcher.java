/*
 * Forwards events to at most one listener, held in a static field shared by all instances; setting
 * replaces it.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

@ExperimentalApi2
public final class EventDispatcher {
    @Nullable
    public static DispatchListener listener;
    @NonNull
    public static final EventDispatcher INSTANCE = new EventDispatcher(0);

    public EventDispatcher() {}

    public final void dispatch(@NonNull DispatchEvent event) {
        event.getClass();
        DispatchListener current;
        // Reading the field once into a local stops a concurrent removeListener from clearing it
        // between the check and the call.
        if ((current = listener) != null) {
            current.onCallback(event);
        }

    }

    public final void setListener(@NonNull DispatchListener newListener) {
        newListener.getClass();
        listener = newListener;
    }

    public static void removeListener(@NonNull DispatchListener target) {
        target.getClass();
        DispatchListener listener = EventDispatcher.listener;
        // Compares by identity, so removing a listener that was already replaced leaves the newer
        // one in place.
        if (listener == target) {
            EventDispatcher.listener = null;
        }

    }

    public EventDispatcher(int i) {}
}
