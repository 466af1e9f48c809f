/*
 * Mutable pair of a task id and a name, both never null. The constructor, copy and both setters
 * reject null with NullPointerException, and copyDefault builds a new pair that keeps the chosen
 * fields. equals and hashCode use both fields, so editing an instance changes its hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduledDeleteConfirmation {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public String taskId;
    @NonNull
    public String name;

    public ScheduledDeleteConfirmation(@NonNull String taskId, @NonNull String name) {
        taskId.getClass();
        name.getClass();
        this.taskId = taskId;
        this.name = name;
    }

    // Each set bit in mask keeps the current value of the matching field.
    public static ScheduledDeleteConfirmation copyDefault(ScheduledDeleteConfirmation confirmation, String taskId, String name, int mask, Object marker) {
        // Bit 1 keeps taskId and bit 2 keeps name. For example, mask 2 with a new taskId gives a
        // pair with that id and the original name.
        return confirmation.copy((mask & 1) != 0 ? confirmation.taskId : taskId, (mask & 2) != 0 ? confirmation.name : name);
    }

    @NonNull
    public final String getTaskId() {
        return taskId;
    }

    @NonNull
    public final String getName() {
        return name;
    }

    @NonNull
    public final ScheduledDeleteConfirmation copy(@NonNull String taskId, @NonNull String name) {
        taskId.getClass();
        name.getClass();
        return new ScheduledDeleteConfirmation(taskId, name);
    }

    /**
     * Same field as getName.
     */
    @NonNull
    public final String getDisplayName() {
        return name;
    }

    /**
     * Same field as getTaskId.
     */
    @NonNull
    public final String getIdentifier() {
        return taskId;
    }

    public final void setName(@NonNull String name) {
        name.getClass();
        this.name = name;
    }

    public final void setTaskId(@NonNull String taskId) {
        taskId.getClass();
        this.taskId = taskId;
    }

    /**
     * Equal only to another ScheduledDeleteConfirmation whose taskId and name both match through
     * Equality.areEqual; null and other types are unequal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduledDeleteConfirmation)) {
            return false;
        }
        ScheduledDeleteConfirmation other = (ScheduledDeleteConfirmation) obj;
        if (!Equality.areEqual(taskId, other.taskId)) {
            return false;
        }
        if (!Equality.areEqual(name, other.name)) {
            return false;
        }
        return true;
    }

    /**
     * The taskId hash times 31 plus the name hash. For example, hashes 2 and 3 give 65. Overflow
     * wraps as ordinary int arithmetic.
     */
    @Override
    public int hashCode() {
        int taskIdHash = taskId.hashCode() * 31;
        return name.hashCode() + taskIdHash;
    }

    @Override
    @NonNull
    public String toString() {
        // Produces ScheduledDeleteConfirmation(taskId=..., name=...); the helper receives the name
        // and ')' to finish the text.
        return StringAppender.appendStringAndChar(new StringBuilder("ScheduledDeleteConfirmation(taskId=").append(taskId).append(", name="), name, ')');
    }

    /**
     * Has no state; every constructor does nothing.
     */
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int mask) {}
    }
}
