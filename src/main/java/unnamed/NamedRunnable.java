package unnamed;

/**
 * A task that carries a name and a group name along with its run logic.
 */
public interface NamedRunnable {
    /**
     * Returns the name of this task.
     */
    String name();

    /**
     * Returns the group name that this task belongs to.
     */
    String groupName();

    /** Establish the task logic. */
    void run();
}
