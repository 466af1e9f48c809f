package unnamed;

import android.annotation.NonNull;

/** Receives each scheduled-session history state the core publishes for a subscribed view. */
public interface ScheduledSessionHistorySubscriber {
    void onSnapshot(@NonNull ScheduledSessionHistoryState snapshot);
}
