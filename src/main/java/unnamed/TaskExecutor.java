package unnamed;

/**
 * Runs a launch project's tasks (made by LaunchConfig's LaunchStep for LaunchProject.launch),
 * telling the tracker when the run starts, each task's start and cost, and its end.
 */
public interface TaskExecutor {

    void start(TrackingSink tracker);
}
