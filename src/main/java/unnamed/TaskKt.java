package unnamed;

import android.annotation.NonNull;
import kotlinx.coroutines.scheduling.Task;

/**
 * Helpers around a Task: prepareTask does nothing, getTaskBuffer returns the task's b_3 field, and
 * release calls release on the given Controllable.
 */
public final class TaskKt {
    public static void prepareTask(Task task) {
    }

    public static final void release(@NonNull Controllable controllable) {
        controllable.release();
    }

    @NonNull
    public static final Controllable getTaskBuffer(@NonNull Task task) {
        return task.b_3;
    }
}
