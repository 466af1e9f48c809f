package unnamed;

import com.alibaba.dalrinia.core.SessionFlags;
import java.util.List;
import java.util.Objects;

/**
 * The task filter of the scheduled-task history: its id, the filter, the selected task's name and whether it was deleted, the tasks to pick from, and the session flags.
 */
public final class LargeRecord {

    public final long id;
    public final TripleRecord filter;
    public final String selectedTaskName;
    public final boolean selectedTaskDeleted;
    public final List<ScheduledTaskFilterOption> tasks;
    public final SessionFlags status;

    public LargeRecord(long id, TripleRecord filter, String selectedTaskName, boolean selectedTaskDeleted, List<ScheduledTaskFilterOption> tasks, SessionFlags status) {
        this.id = id;
        this.filter = filter;
        this.selectedTaskName = selectedTaskName;
        this.selectedTaskDeleted = selectedTaskDeleted;
        this.tasks = tasks;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public TripleRecord getFilter() {
        return filter;
    }

    public String getSelectedTaskName() {
        return selectedTaskName;
    }

    public boolean getSelectedTaskDeleted() {
        return selectedTaskDeleted;
    }

    public List<ScheduledTaskFilterOption> getTasks() {
        return tasks;
    }

    public SessionFlags getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LargeRecord)) {
            return false;
        }
        LargeRecord other = (LargeRecord) obj;
        return id == other.id && Objects.equals(filter, other.filter) && Objects.equals(selectedTaskName, other.selectedTaskName) && selectedTaskDeleted == other.selectedTaskDeleted && Objects.equals(tasks, other.tasks) && Objects.equals(status, other.status);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, filter, selectedTaskName, selectedTaskDeleted, tasks, status);
    }

    @Override
    public String toString() {
        return "LargeRecord(" + "id=" + id + ", " + "filter=" + filter + ", " + "selectedTaskName=" + selectedTaskName + ", " + "selectedTaskDeleted=" + selectedTaskDeleted + ", " + "tasks=" + tasks + ", " + "status=" + status + ')';
    }
}
