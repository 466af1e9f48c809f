package unnamed;

import kotlinx.coroutines.scheduling.Task;

public final class TaskKt {
    public static void prepareTask(Task task) {
    }

    public static final void release(@NonNull3 Controllable controllable) {
        controllable.release();
    }

    /**
     * Returns the task's own b_3 Controllable, not a copy.
     */
    @NonNull3
    public static final Controllable getTaskBuffer(@NonNull3 Task task) {
        return task.b_3;
    }
}
