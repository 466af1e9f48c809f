/*
 * Mutable Kotlin-style state for editing a scheduled-execution filter: an id, the filter record,
 * the selected task's name and deleted flag, the list of task options and a SessionFlags status.
 * Each field has a getter, a setter and a componentN accessor in constructor order; copy and
 * copy$default build changed copies; equals, hashCode and toString cover all six fields. The
 * nested Companion carries no members.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.SessionFlags;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledExecutionFilterEditor {
    @NonNull
    public static final Companion Companion;
    @NonNull
    public TripleRecord filter;
    /**
     * Kept apart from selectedTaskName, so a name can be shown for a task marked as deleted.
     */
    public boolean selectedTaskDeleted;
    /**
     * The only nullable field; null means no task name is set and contributes 0 to hashCode.
     */
    @Nullable
    public String selectedTaskName;
    /**
     * The list reference is stored as given, so later changes to that list by the caller show up
     * in this object and its equals and hashCode.
     */
    @NonNull
    public List<ScheduledTaskFilterOption> tasks;
    @NonNull
    public SessionFlags status;

    /**
     * Mutable like every other field here, despite acting as the editor's identity.
     */
    public long id;

    static {
        Companion = new Companion(0);
    }

    /**
     * Fields are assigned in declaration-independent parameter order: id, filter, name, deleted
     * flag, tasks, status.
     */
    public ScheduledExecutionFilterEditor(long id, @NonNull TripleRecord filter, @Nullable String str, boolean selectedTaskDeleted, @NonNull List<ScheduledTaskFilterOption> tasks, @NonNull SessionFlags status) {
        this.id = id;
        this.filter = filter;
        this.selectedTaskName = str;
        this.selectedTaskDeleted = selectedTaskDeleted;
        this.tasks = tasks;
        this.status = status;
    }

    /**
     * component1 to component6 follow constructor order, which Kotlin destructuring relies on.
     */
    public final long component1() {
        return this.id;
    }

    @NonNull
    public final TripleRecord component2() {
        return this.filter;
    }

    @Nullable
    public final String component3() {
        return this.selectedTaskName;
    }

    public final boolean component4() {
        return this.selectedTaskDeleted;
    }

    @NonNull
    public final List<ScheduledTaskFilterOption> component5() {
        return this.tasks;
    }

    @NonNull
    public final SessionFlags component6() {
        return this.status;
    }

    public final long getId() {
        return this.id;
    }

    @NonNull
    public final TripleRecord getFilter() {
        return this.filter;
    }

    @Nullable
    public final String getSelectedTaskName() {
        return this.selectedTaskName;
    }

    public final boolean isSelectedTaskDeleted() {
        return this.selectedTaskDeleted;
    }

    @NonNull
    public final List<ScheduledTaskFilterOption> getTasks() {
        return this.tasks;
    }

    @NonNull
    public final SessionFlags getStatus() {
        return this.status;
    }

    /**
     * Each mask bit keeps this instance's field instead of the argument: 1 id, 2 filter, 4
     * selectedTaskName, 8 selectedTaskDeleted, 16 tasks, 32 status. Mask 20 (4+16) keeps the
     * original name and task list and takes the other four from the arguments.
     */
    public static ScheduledExecutionFilterEditor copy$default(ScheduledExecutionFilterEditor scheduledExecutionFilterEditor, long id, TripleRecord tripleRecord, String str, boolean selectedTaskDeleted, List tasks, SessionFlags status, int i, Object obj) {
        if ((i & 1) != 0) {
            id = scheduledExecutionFilterEditor.id;
        }
        if ((i & 2) != 0) {
            tripleRecord = scheduledExecutionFilterEditor.filter;
        }
        if ((i & 4) != 0) {
            str = scheduledExecutionFilterEditor.selectedTaskName;
        }
        if ((i & 8) != 0) {
            selectedTaskDeleted = scheduledExecutionFilterEditor.selectedTaskDeleted;
        }
        if ((i & 16) != 0) {
            tasks = scheduledExecutionFilterEditor.tasks;
        }
        if ((i & 32) != 0) {
            status = scheduledExecutionFilterEditor.status;
        }
        return scheduledExecutionFilterEditor.copy(id, tripleRecord, str, selectedTaskDeleted, tasks, status);
    }

    /**
     * Builds a new instance from the given values; the task list is passed through, not
     * duplicated, so copies share it.
     */
    @NonNull
    public final ScheduledExecutionFilterEditor copy(long id, @NonNull TripleRecord filter, @Nullable String selectedTaskName, boolean selectedTaskDeleted, @NonNull List<ScheduledTaskFilterOption> tasks, @NonNull SessionFlags status) {
        return new ScheduledExecutionFilterEditor(id, filter, selectedTaskName, selectedTaskDeleted, tasks, status);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScheduledExecutionFilterEditor)) {
            return false;
        }
        ScheduledExecutionFilterEditor scheduledExecutionFilterEditor = (ScheduledExecutionFilterEditor) o;
        // Equality checks every field; the task lists compare by List.equals, so element order
        // matters.
        return this.id == scheduledExecutionFilterEditor.id && Intrinsics.areEqual(this.filter, scheduledExecutionFilterEditor.filter) && Intrinsics.areEqual(this.selectedTaskName, scheduledExecutionFilterEditor.selectedTaskName) && this.selectedTaskDeleted == scheduledExecutionFilterEditor.selectedTaskDeleted && Intrinsics.areEqual(this.tasks, scheduledExecutionFilterEditor.tasks) && Intrinsics.areEqual(this.status, scheduledExecutionFilterEditor.status);
    }

    /**
     * Setters change fields used by equals and hashCode, so mutating an instance held in a hash
     * set or map key makes it unfindable.
     */
    public final void setId(long j) {
        this.id = j;
    }

    public final void setFilter(@NonNull TripleRecord tripleRecord) {
        this.filter = tripleRecord;
    }

    public final void setSelectedTaskName(@Nullable String str) {
        this.selectedTaskName = str;
    }

    public final void setSelectedTaskDeleted(boolean z) {
        this.selectedTaskDeleted = z;
    }

    public final void setTasks(@NonNull List<ScheduledTaskFilterOption> list) {
        this.tasks = list;
    }

    public final void setStatus(@NonNull SessionFlags executionStatus) {
        this.status = executionStatus;
    }

    @Override
    public int hashCode() {
        int hashCode = Long.hashCode(this.id);
        int hashCode2 = this.filter.hashCode();
        int i = ((hashCode * 31) + hashCode2) * 31;
        String str = this.selectedTaskName;
        // A null name adds 0; for id 3, filter hash 10, null name, not deleted (1237), empty tasks
        // (1) and status hash 4 the result is 96311455.
        int hashCode3 = (i + (str == null ? 0 : str.hashCode())) * 31;
        int hashCode4 = Boolean.hashCode(this.selectedTaskDeleted);
        return ((((hashCode3 + hashCode4) * 31) + this.tasks.hashCode()) * 31) + this.status.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "ScheduledExecutionFilterEditor(id=" + this.id + ", filter=" + this.filter + ", selectedTaskName=" + this.selectedTaskName + ", selectedTaskDeleted=" + this.selectedTaskDeleted + ", tasks=" + this.tasks + ", status=" + this.status + ")";
    }

    /**
     * Marker constructor delegates unchanged; the DefaultConstructorMarker only makes the
     * signature distinct.
     */
    public ScheduledExecutionFilterEditor(long id, TripleRecord filter, String str, boolean selectedTaskDeleted, List tasks, SessionFlags status, DefaultConstructorMarker marker) {
        this(id, filter, str, selectedTaskDeleted, tasks, status);
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
