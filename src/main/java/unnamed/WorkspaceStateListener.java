package unnamed;

/** Receives each scheduled-task workspace state the core publishes. */
public interface WorkspaceStateListener {
    void onState(@NonNull3 ScheduledTaskViewState state);
}
