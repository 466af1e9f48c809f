/*
 * Mutable record of an accepted schedule rerun: message, task id, run type, correlation, fire and
 * causation ids, scheduled fire time, trigger source and origin execution locator. It offers two
 * sets of getters, setters, and copy and copyDefault for changing some fields into a new instance,
 * plus equals, hashCode and toString over all nine fields. Every field is annotated non-null, and
 * hashCode depends on that.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleRerunAccepted {
    @NonNull
    public String message;
    @NonNull
    public String taskId;
    @NonNull
    public com.alibaba.dalrinia.core.RunTypeValue runType;
    @NonNull
    public String correlationId;
    @NonNull
    public String fireId;
    @NonNull
    public String causationId;
    @NonNull
    public String scheduledFireAt;
    @NonNull
    public String triggerSource;
    /**
     * Locator of the origin execution; with runType it is one of the two fields that are not
     * Strings, and equals and hashCode use its own methods.
     */
    @NonNull
    public ScheduleLocator originExecution;
    /**
     * Companion declares no members; DEFAULT is its only instance, and every Companion constructor
     * ignores its argument.
     */
    @NonNull
    public static final Companion DEFAULT = new Companion(0);

    /**
     * Stores all nine values as given with no null or format checks, so the non-null annotations
     * are the only guard.
     */
    public ScheduleRerunAccepted(@NonNull String message, @NonNull String taskId, @NonNull com.alibaba.dalrinia.core.RunTypeValue runType, @NonNull String correlationId, @NonNull String fireId, @NonNull String causationId, @NonNull String scheduledFireAt, @NonNull String triggerSource, @NonNull ScheduleLocator originExecution) {
        this.message = message;
        this.taskId = taskId;
        this.runType = runType;
        this.correlationId = correlationId;
        this.fireId = fireId;
        this.causationId = causationId;
        this.scheduledFireAt = scheduledFireAt;
        this.triggerSource = triggerSource;
        this.originExecution = originExecution;
    }

    /**
     * Each of the nine mask bits, 1 through 256 in parameter order, chooses a source: a set bit
     * keeps the instance's field, a clear bit uses the argument. For example, mask 510 sets every
     * bit but 1, so the result takes only the new message and keeps the other eight fields.
     */
    public static ScheduleRerunAccepted copyDefault(ScheduleRerunAccepted instance, String message, String taskId, com.alibaba.dalrinia.core.RunTypeValue runType, String correlationId, String fireId, String causationId, String scheduledFireAt, String triggerSource, ScheduleLocator originExecution, int mask, Object marker) {
        return instance.copy((mask & 1) != 0 ? instance.message : message, (mask & 2) != 0 ? instance.taskId : taskId, (mask & 4) != 0 ? instance.runType : runType, (mask & 8) != 0 ? instance.correlationId : correlationId, (mask & 16) != 0 ? instance.fireId : fireId, (mask & 32) != 0 ? instance.causationId : causationId, (mask & 64) != 0 ? instance.scheduledFireAt : scheduledFireAt, (mask & 128) != 0 ? instance.triggerSource : triggerSource, (mask & 256) != 0 ? instance.originExecution : originExecution);
    }

    /**
     * These get…Value getters and the plain getters further down read the same fields, so either
     * set returns identical results.
     */
    @NonNull
    public final String getMessageValue() {
        return message;
    }

    @NonNull
    public final String getTaskIdValue() {
        return taskId;
    }

    @NonNull
    public final com.alibaba.dalrinia.core.RunTypeValue getRunTypeValue() {
        return runType;
    }

    @NonNull
    public final String getCorrelationIdValue() {
        return correlationId;
    }

    @NonNull
    public final String getFireIdValue() {
        return fireId;
    }

    @NonNull
    public final String getCausationIdValue() {
        return causationId;
    }

    @NonNull
    public final String getScheduledFireAtValue() {
        return scheduledFireAt;
    }

    @NonNull
    public final String getTriggerSourceValue() {
        return triggerSource;
    }

    @NonNull
    public final ScheduleLocator getOriginExecutionValue() {
        return originExecution;
    }

    /**
     * Always builds a new instance from the arguments; the receiver is not changed.
     */
    @NonNull
    public final ScheduleRerunAccepted copy(@NonNull String message, @NonNull String taskId, @NonNull com.alibaba.dalrinia.core.RunTypeValue runType, @NonNull String correlationId, @NonNull String fireId, @NonNull String causationId, @NonNull String scheduledFireAt, @NonNull String triggerSource, @NonNull ScheduleLocator originExecution) {
        return new ScheduleRerunAccepted(message, taskId, runType, correlationId, fireId, causationId, scheduledFireAt, triggerSource, originExecution);
    }

    @NonNull
    public final String getCausationId() {
        return causationId;
    }

    @NonNull
    public final String getCorrelationId() {
        return correlationId;
    }

    @NonNull
    public final String getFireId() {
        return fireId;
    }

    @NonNull
    public final String getMessage() {
        return message;
    }

    @NonNull
    public final ScheduleLocator getOriginExecution() {
        return originExecution;
    }

    @NonNull
    public final com.alibaba.dalrinia.core.RunTypeValue getRunType() {
        return runType;
    }

    @NonNull
    public final String getScheduledFireAt() {
        return scheduledFireAt;
    }

    @NonNull
    public final String getTaskId() {
        return taskId;
    }

    @NonNull
    public final String getTriggerSource() {
        return triggerSource;
    }

    /**
     * Setters change the instance in place; since equals and hashCode read every field, a call
     * changes how this object compares and hashes from then on.
     */
    public final void setCausationId(@NonNull String causationId) {
        this.causationId = causationId;
    }

    public final void setCorrelationId(@NonNull String correlationId) {
        this.correlationId = correlationId;
    }

    public final void setFireId(@NonNull String fireId) {
        this.fireId = fireId;
    }

    public final void setMessage(@NonNull String message) {
        this.message = message;
    }

    public final void setOriginExecution(@NonNull ScheduleLocator originExecution) {
        this.originExecution = originExecution;
    }

    public final void setRunType(@NonNull com.alibaba.dalrinia.core.RunTypeValue runType) {
        this.runType = runType;
    }

    public final void setScheduledFireAt(@NonNull String scheduledFireAt) {
        this.scheduledFireAt = scheduledFireAt;
    }

    public final void setTaskId(@NonNull String taskId) {
        this.taskId = taskId;
    }

    public final void setTriggerSource(@NonNull String triggerSource) {
        this.triggerSource = triggerSource;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    /**
     * Two instances are equal only when all nine fields match under Intrinsics.areEqual, checked in declaration
     * order.
     */
    public boolean equals(@Nullable Object other) {
        // The same reference returns true at once, before any field is compared.
        if (this == other) {
            return true;
        }
        // A null argument or any other type fails this test, so equals returns false for it.
        if (!(other instanceof ScheduleRerunAccepted)) {
            return false;
        }
        ScheduleRerunAccepted scheduleRerunAccepted = (ScheduleRerunAccepted) other;
        if (!Intrinsics.areEqual(this.message, scheduleRerunAccepted.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.taskId, scheduleRerunAccepted.taskId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.runType, scheduleRerunAccepted.runType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.correlationId, scheduleRerunAccepted.correlationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fireId, scheduleRerunAccepted.fireId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.causationId, scheduleRerunAccepted.causationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.scheduledFireAt, scheduleRerunAccepted.scheduledFireAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.triggerSource, scheduleRerunAccepted.triggerSource)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originExecution, scheduleRerunAccepted.originExecution)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order with 31 as the multiplier; runType and originExecution
     * mix in through their own hashCode, the string fields after the first through
     * HashCombiner.combine.
     */
    public int hashCode() {
        // Calls message.hashCode directly, so a null message here throws instead of hashing as 0.
        int result = this.message.hashCode() * 31;
        int result2 = HashCombiner.combine(this.taskId, result, 31);
        int result3 = (this.runType.hashCode() + result2) * 31;
        int result4 = HashCombiner.combine(this.correlationId, result3, 31);
        int result5 = HashCombiner.combine(this.fireId, result4, 31);
        int result6 = HashCombiner.combine(this.causationId, result5, 31);
        int result7 = HashCombiner.combine(this.scheduledFireAt, result6, 31);
        int result8 = HashCombiner.combine(this.triggerSource, result7, 31);
        // originExecution is added last without a further multiply by 31.
        return this.originExecution.hashCode() + result8;
    }

    @NonNull
    public String toString() {
        // Prints every field in declaration order as name=value pairs inside
        // ScheduleRerunAccepted(...).
        return "ScheduleRerunAccepted(message=" + this.message + ", taskId=" + this.taskId + ", runType=" + this.runType + ", correlationId=" + this.correlationId + ", fireId=" + this.fireId + ", causationId=" + this.causationId + ", scheduledFireAt=" + this.scheduledFireAt + ", triggerSource=" + this.triggerSource + ", originExecution=" + this.originExecution + ")";
    }
}
