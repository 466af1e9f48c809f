/*
 * Pairs a required task id with an optional execution id as a mutable value object. equals,
 * hashCode and toString use both ids, and copy builds a fresh instance. The mask-taking
 * constructor and copy$default fill omitted arguments with null or with the current values.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleSessionContext {
    @NonNull
    public String taskId;
    @Nullable
    public String executionId;

    public ScheduleSessionContext(
            @NonNull String taskId,
            @Nullable String executionId
    ) {
        // Both ids have setters, so the hash can change after creation; don't change an instance
        // while it sits in a hash-based collection.
        this.taskId = taskId;
        this.executionId = executionId;
    }

    /**
     * Only bit 2 is checked: it replaces str2 with null, and str is always used. Example: i = 2
     * gives a null execution id whatever str2 holds.
     */
    public ScheduleSessionContext(String str, String str2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, (i & 2) != 0 ? null : str2);
    }

    @NonNull
    public final String getTaskId() {return this.taskId;}

    @Nullable
    public final String getExecutionId() {return this.executionId;}

    /**
     * 复制 ScheduleSessionContext，按需覆盖部分字段。
     *
     * @param taskId      任务 ID
     * @param executionId 执行 ID
     * @return 新的 ScheduleSessionContext 实例
     */
    @NonNull
    public final ScheduleSessionContext copy(
            @NonNull String taskId,
            @Nullable String executionId
    ) {
        return new ScheduleSessionContext(taskId, executionId);
    }

    /**
     * Bit 1 keeps the current taskId and bit 2 the current executionId; obj is ignored. Example:
     * mask 1 keeps the task id and takes the passed execution id.
     */
    public static ScheduleSessionContext copy$default(
            ScheduleSessionContext scheduleSessionContext,
            String str,
            String str2,
            int i,
            Object obj
    ) {
        if ((i & 1) != 0) {
            str = scheduleSessionContext.taskId;
        }
        if ((i & 2) != 0) {
            str2 = scheduleSessionContext.executionId;
        }
        return scheduleSessionContext.copy(str, str2);
    }

    /**
     * Returns the same field as getExecutionId.
     */
    @Nullable
    public final String getExecutionIdValue() {return this.executionId;}

    /**
     * 返回任务标识。
     */
    @NonNull
    public final String getTaskIdValue() {return this.taskId;}

    /**
     * 设置执行标识。
     */
    public final void setExecutionId(@Nullable String str) {this.executionId = str;}

    /**
     * 设置任务标识。
     */
    public final void setTaskId(@NonNull String str) {
        this.taskId = str;
    }

    public int hashCode() {
        // A null executionId adds 0, so the hash is then taskId.hashCode() * 31.
        return (this.taskId.hashCode() * 31) + (this.executionId == null ? 0 : this.executionId.hashCode());
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof rejects null; both ids are then compared with null-aware equality.
        if (!(obj instanceof ScheduleSessionContext)) {
            return false;
        }
        ScheduleSessionContext scheduleSessionContext = (ScheduleSessionContext) obj;
        return Intrinsics.areEqual(this.taskId, scheduleSessionContext.taskId) && Intrinsics.areEqual(this.executionId, scheduleSessionContext.executionId);
    }

    @NonNull
    public String toString() {
        return "ScheduleSessionContext(taskId=" + this.taskId + ", executionId=" + this.executionId + ')';
    }
    /**
     * Created through the int constructor, whose body is empty.
     */
    @NonNull
    public static final Companion COMPANION = new Companion(0);

    /**
     * 表示ScheduleSessionContext 的伴生对象。
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker is ignored; it only forwards to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
