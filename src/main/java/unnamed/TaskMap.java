package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.ScheduleTaskSort;
import com.alibaba.dalrinia.core.SessionFlags;

import java.util.List;
import java.util.Objects;

/**
 * The scheduled task list of the schedules screen: the rows loaded, the total count, the sort,
 * the list's session flags and the tail record both scheduled lists end with, in the order the core writes them.
 */
public final class TaskMap {
    @NonNull
    public final List<ScheduledTaskRow> items;
    public final long total;
    @NonNull
    public final ScheduleTaskSort sort;
    @NonNull
    public final SessionFlags sessionFlags;
    @NonNull
    public final ScheduledListTail tripleRecord;

    public TaskMap(@NonNull List<ScheduledTaskRow> items, long total, @NonNull ScheduleTaskSort sort,
            @NonNull SessionFlags sessionFlags, @NonNull ScheduledListTail tripleRecord) {
        this.items = items;
        this.total = total;
        this.sort = sort;
        this.sessionFlags = sessionFlags;
        this.tripleRecord = tripleRecord;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaskMap)) {
            return false;
        }
        TaskMap that = (TaskMap) other;
        return total == that.total && items.equals(that.items) && sort == that.sort
                && sessionFlags.equals(that.sessionFlags) && tripleRecord.equals(that.tripleRecord);
    }

    @Override
    public int hashCode() {
        return Objects.hash(items, total, sort, sessionFlags, tripleRecord);
    }
}
