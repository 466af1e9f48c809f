/*
 * Continuation that ignores the finished task and returns TaskUtils.whenAll over a new ArrayList
 * copy of the captured collection.
 */
package unnamed;

import android.annotation.NonNull;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collection;

public final class TaskListContinuation implements TaskContinuation {
    public final Collection items;

    public TaskListContinuation(Collection collection) {
        this.items = collection;
    }

    @Override
    public final Object then(@NonNull Task task) throws Exception {
        // The copy is taken each time then runs, not at construction.
        ArrayList list = new ArrayList<>();
        list.addAll(this.items);
        return TaskUtils.whenAll(list);
    }
}
