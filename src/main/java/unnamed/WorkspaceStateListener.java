package unnamed;

import android.annotation.NonNull;

/** Receives each scheduled-task workspace state the core publishes. */
public interface WorkspaceStateListener {
    void onState(@NonNull ScheduledTaskViewState state);
}
