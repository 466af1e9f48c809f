/*
 * Mutable value type holding an action id, an optional task id and a create flag. It has component
 * accessors, copy, a masked copy$default, and equals and hashCode over all three fields. Every
 * field is public and also has a setter. So equality and hash can change after construction, and
 * an instance used as a hash key must not be changed while stored.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduledUnknownWrite {

    @NonNull
    public static final Companion EMPTY = new Companion(0);
    public long actionId;
    @Nullable
    public String taskId;
    public boolean isCreate;

    public ScheduledUnknownWrite(long actionId2, @Nullable String taskId2, boolean isCreate2) {
        this.actionId = actionId2;
        this.taskId = taskId2;
        this.isCreate = isCreate2;
    }

    /**
     * Each set bit in i keeps that field from the existing instance: 1 actionId, 2 taskId, 4
     * isCreate. For example, i = 5 keeps actionId and isCreate and takes taskId from str. obj is
     * not read.
     */
    public static ScheduledUnknownWrite copy$default(ScheduledUnknownWrite scheduledUnknownWrite, long j, String str, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            j = scheduledUnknownWrite.actionId;
        }
        if ((i & 2) != 0) {
            str = scheduledUnknownWrite.taskId;
        }
        if ((i & 4) != 0) {
            z = scheduledUnknownWrite.isCreate;
        }
        return scheduledUnknownWrite.copy(j, str, z);
    }

    /**
     * component1 to component3 return actionId, taskId and isCreate, in the order the constructor
     * takes them.
     */
    public final long component1() {
        return this.actionId;
    }

    @Nullable
    public final String component2() {
        return this.taskId;
    }

    public final boolean component3() {
        return this.isCreate;
    }

    @NonNull
    public final ScheduledUnknownWrite copy(long actionId2, @Nullable String taskId2, boolean isCreate2) {
        return new ScheduledUnknownWrite(actionId2, taskId2, isCreate2);
    }

    /**
     * Compares actionId, then taskId with a null-aware check, then isCreate, and returns false at
     * the first mismatch.
     */
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduledUnknownWrite)) {
            return false;
        }
        ScheduledUnknownWrite scheduledUnknownWrite = (ScheduledUnknownWrite) obj;
        if (this.actionId != scheduledUnknownWrite.actionId) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.taskId, scheduledUnknownWrite.taskId)) {
            return false;
        }
        if (this.isCreate != scheduledUnknownWrite.isCreate) {
            return false;
        }
        return true;
    }

    public final long getActionId() {
        return this.actionId;
    }

    @Nullable
    public final String getTaskId() {
        return this.taskId;
    }

    public final boolean isCreate() {
        return this.isCreate;
    }

    public int hashCode() {
        // Folds actionId, then taskId (a null taskId adds 0), then isCreate, multiplying by 31
        // between steps.
        int hashCode = ((Long.hashCode(this.actionId) * 31) + (this.taskId == null ? 0 : this.taskId.hashCode())) * 31;
        return hashCode + Boolean.hashCode(this.isCreate);
    }

    public final void setActionId(long j) {
        this.actionId = j;
    }

    public final void setCreate(boolean z) {
        this.isCreate = z;
    }

    public final void setTaskId(@Nullable String str) {
        this.taskId = str;
    }

    @NonNull
    public String toString() {
        return "ScheduledUnknownWrite(actionId=" + this.actionId + ", taskId=" + this.taskId + ", isCreate=" + this.isCreate + ")";
    }

    /**
     * The marker is ignored; this just forwards to the main constructor.
     */
    public ScheduledUnknownWrite(long actionId2, String taskId2, boolean isCreate2, DefaultConstructorMarker marker) {
        this(actionId2, taskId2, isCreate2);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
        }

        public Companion(int i) {
        }
    }
}
