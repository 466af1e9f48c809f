/*
 * Mutable record of one run of a scheduled task: the task's ids and text, status, run type,
 * trigger source, target kind, timing strings, error details, dispatch info and an optional
 * ScheduleLocator. Eighteen fields, in constructor order, define the componentN numbering, the bit
 * layout of the $default mask and the order in which equals, hashCode and toString walk the
 * fields. Six fields may be null: firedAt, finishedAt, durationMs, errorCode, errorMessage and
 * originExecution. copy and $default return new instances and leave the source unchanged.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.RunTypeValue;
import com.alibaba.dalrinia.core.ScheduleExecutionStatus;
import com.alibaba.dalrinia.core.ScheduleTarget;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleExecution {
    /**
     * DEFAULT is built with the int Sentinel constructor.
     */
    public static final @NonNull Sentinel DEFAULT = new Sentinel(0);
    public @NonNull String executionId;
    public @NonNull String taskId;
    public @NonNull String taskName;
    public @NonNull String taskDescription;
    public boolean taskDeleted;
    /**
     * status, runType and targetKind are compared with Intrinsics.areEqual and hashed through
     * their own hashCode, so the types used for them need equals and hashCode that agree.
     */
    public @NonNull ScheduleExecutionStatus status;
    public @NonNull RunTypeValue runType;
    /**
     * triggerSource is free text, and this class does not check it against runType or targetKind.
     */
    public @NonNull String triggerSource;
    public @NonNull ScheduleTarget targetKind;
    public boolean sessionAvailable;
    /**
     * scheduledAt, firedAt and finishedAt are plain strings that this class neither parses nor
     * orders. Only scheduledAt is required.
     */
    public @NonNull String scheduledAt;
    public @Nullable String firedAt;
    public @Nullable String finishedAt;
    /**
     * durationMs is a boxed Long so it can be null. equals compares it by value through
     * Intrinsics.areEqual, not by reference.
     */
    public @Nullable Long durationMs;
    public @Nullable String errorCode;
    public @Nullable String errorMessage;
    /**
     * dispatch is required, and hashCode calls its hashCode directly, so a null here makes
     * hashCode throw.
     */
    public @NonNull DispatchInfo dispatch;
    /**
     * originExecution may be null, in which case hashCode adds 0 for it.
     */
    public @Nullable ScheduleLocator originExecution;

    public ScheduleExecution(@NonNull String executionId, @NonNull String taskId, @NonNull String taskName, @NonNull String taskDescription, boolean taskDeleted, @NonNull ScheduleExecutionStatus status, @NonNull RunTypeValue runType, @NonNull String triggerSource, @NonNull ScheduleTarget targetKind, boolean sessionAvailable, @NonNull String scheduledAt, @Nullable String firedAt, @Nullable String finishedAt, @Nullable Long durationMs, @Nullable String errorCode, @Nullable String errorMessage, @NonNull DispatchInfo dispatch, @Nullable ScheduleLocator originExecution) {
        this.executionId = executionId;
        this.taskId = taskId;
        this.taskName = taskName;
        this.taskDescription = taskDescription;
        this.taskDeleted = taskDeleted;
        this.status = status;
        this.runType = runType;
        this.triggerSource = triggerSource;
        this.targetKind = targetKind;
        this.sessionAvailable = sessionAvailable;
        this.scheduledAt = scheduledAt;
        this.firedAt = firedAt;
        this.finishedAt = finishedAt;
        this.durationMs = durationMs;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.dispatch = dispatch;
        this.originExecution = originExecution;
    }

    /**
     * componentN numbers follow constructor parameter positions, not the order of these accessors
     * in the file: component1 is executionId, component10 is sessionAvailable, component17 is
     * dispatch and component18 is originExecution.
     */
    public final @NonNull String component1() {
        return this.executionId;
    }

    public final boolean component10() {
        return this.sessionAvailable;
    }

    public final @NonNull DispatchInfo component17() {
        return this.dispatch;
    }

    public final @Nullable ScheduleLocator component18() {
        return this.originExecution;
    }

    /**
     * component7 returns runType and component9 returns targetKind. component8, which returns
     * triggerSource, is declared further down.
     */
    public final @NonNull RunTypeValue component7() {
        return this.runType;
    }

    public final @NonNull ScheduleTarget component9() {
        return this.targetKind;
    }

    // Arguments whose bit is set in mask are replaced by the source instance's values.
    public static ScheduleExecution $default(ScheduleExecution scheduleExecution, String executionId, String taskId, String taskName, String taskDescription, boolean taskDeleted, ScheduleExecutionStatus status, RunTypeValue runType, String triggerSource, ScheduleTarget targetKind, boolean sessionAvailable, String scheduledAt, String firedAt, String finishedAt, Long durationMs, String errorCode, String errorMessage, DispatchInfo dispatch, ScheduleLocator originExecution, int mask, Object marker) {
        // Bit value 2^(n-1) selects the n-th parameter: 1 for executionId, 16 for taskDeleted, 512
        // for sessionAvailable, 131072 for originExecution. For mask 6144 (2048|4096), the result
        // keeps the source's firedAt and finishedAt and takes every other field from the
        // arguments.
        if ((mask & 1) != 0) {
            executionId = scheduleExecution.executionId;
        }
        if ((mask & 2) != 0) {
            taskId = scheduleExecution.taskId;
        }
        if ((mask & 4) != 0) {
            taskName = scheduleExecution.taskName;
        }
        if ((mask & 8) != 0) {
            taskDescription = scheduleExecution.taskDescription;
        }
        if ((mask & 16) != 0) {
            taskDeleted = scheduleExecution.taskDeleted;
        }
        if ((mask & 32) != 0) {
            status = scheduleExecution.status;
        }
        if ((mask & 64) != 0) {
            runType = scheduleExecution.runType;
        }
        if ((mask & 128) != 0) {
            triggerSource = scheduleExecution.triggerSource;
        }
        if ((mask & 256) != 0) {
            targetKind = scheduleExecution.targetKind;
        }
        if ((mask & 512) != 0) {
            sessionAvailable = scheduleExecution.sessionAvailable;
        }
        if ((mask & 1024) != 0) {
            scheduledAt = scheduleExecution.scheduledAt;
        }
        if ((mask & 2048) != 0) {
            // Nullable fields are taken from the source even when the source holds null, so a set
            // bit can replace a caller's non-null argument with null.
            firedAt = scheduleExecution.firedAt;
        }
        if ((mask & 4096) != 0) {
            finishedAt = scheduleExecution.finishedAt;
        }
        if ((mask & 8192) != 0) {
            durationMs = scheduleExecution.durationMs;
        }
        if ((mask & 16384) != 0) {
            errorCode = scheduleExecution.errorCode;
        }
        if ((mask & 32768) != 0) {
            errorMessage = scheduleExecution.errorMessage;
        }
        if ((mask & 65536) != 0) {
            dispatch = scheduleExecution.dispatch;
        }
        if ((mask & 131072) != 0) {
            originExecution = scheduleExecution.originExecution;
        }
        // With mask 0 no branch runs, so the result is exactly copy of the given arguments. marker
        // is never read.
        return scheduleExecution.copy(executionId, taskId, taskName, taskDescription, taskDeleted, status, runType, triggerSource, targetKind, sessionAvailable, scheduledAt, firedAt, finishedAt, durationMs, errorCode, errorMessage, dispatch, originExecution);
    }

    /**
     * component11 to component16 cover the time and error fields, and component12 through
     * component16 can return null, matching the nullable fields they read.
     */
    public final @NonNull String component11() {
        return this.scheduledAt;
    }

    public final @Nullable String component12() {
        return this.firedAt;
    }

    public final @Nullable String component13() {
        return this.finishedAt;
    }

    public final @Nullable Long component14() {
        return this.durationMs;
    }

    public final @Nullable String component15() {
        return this.errorCode;
    }

    public final @Nullable String component16() {
        return this.errorMessage;
    }

    public final @NonNull String component2() {
        return this.taskId;
    }

    public final @NonNull String component3() {
        return this.taskName;
    }

    public final @NonNull String component4() {
        return this.taskDescription;
    }

    public final boolean component5() {
        return this.taskDeleted;
    }

    public final @NonNull ScheduleExecutionStatus component6() {
        return this.status;
    }

    public final @NonNull String component8() {
        return this.triggerSource;
    }

    public final @NonNull ScheduleExecution copy(@NonNull String executionId, @NonNull String taskId, @NonNull String taskName, @NonNull String taskDescription, boolean taskDeleted, @NonNull ScheduleExecutionStatus status, @NonNull RunTypeValue runType, @NonNull String triggerSource, @NonNull ScheduleTarget targetKind, boolean sessionAvailable, @NonNull String scheduledAt, @Nullable String firedAt, @Nullable String finishedAt, @Nullable Long durationMs, @Nullable String errorCode, @Nullable String errorMessage, @NonNull DispatchInfo dispatch, @Nullable ScheduleLocator originExecution) {
        // Builds a new instance and leaves this one unchanged. Reference fields such as dispatch
        // are shared between the two instances.
        return new ScheduleExecution(executionId, taskId, taskName, taskDescription, taskDeleted, status, runType, triggerSource, targetKind, sessionAvailable, scheduledAt, firedAt, finishedAt, durationMs, errorCode, errorMessage, dispatch, originExecution);
    }

    /**
     * The get* accessors return the same fields as the componentN methods; for example,
     * getDispatch matches component17 and getRunType matches component7.
     */
    public final @NonNull DispatchInfo getDispatch() {
        return this.dispatch;
    }

    public final @Nullable Long getDurationMs() {
        return this.durationMs;
    }

    public final @NonNull String getExecutionId() {
        return this.executionId;
    }

    public final @Nullable String getFinishedAt() {
        return this.finishedAt;
    }

    public final @Nullable String getFiredAt() {
        return this.firedAt;
    }

    public final @Nullable ScheduleLocator getOriginExecution() {
        return this.originExecution;
    }

    public final @Nullable String getErrorCode() {
        return this.errorCode;
    }

    public final @Nullable String getErrorMessage() {
        return this.errorMessage;
    }

    public final @NonNull RunTypeValue getRunType() {
        return this.runType;
    }

    public final @NonNull String getScheduledAt() {
        return this.scheduledAt;
    }

    public final boolean getSessionAvailable() {
        return this.sessionAvailable;
    }

    public final @NonNull ScheduleExecutionStatus getStatus() {
        return this.status;
    }

    public final @NonNull ScheduleTarget getTargetKind() {
        return this.targetKind;
    }

    public final boolean getTaskDeleted() {
        return this.taskDeleted;
    }

    public final @NonNull String getTaskDescription() {
        return this.taskDescription;
    }

    public final @NonNull String getTaskId() {
        return this.taskId;
    }

    public final @NonNull String getTaskName() {
        return this.taskName;
    }

    public final @NonNull String getTriggerSource() {
        return this.triggerSource;
    }

    /**
     * Setters change fields that equals and hashCode read, so mutating an instance stored as a
     * HashMap key or HashSet element leaves it under a stale hash.
     */
    public final void setDispatch(@NonNull DispatchInfo dispatch) {
        this.dispatch = dispatch;
    }

    /**
     * Passing null clears durationMs, and hashCode and toString then treat it as 0 and as the text
     * "null".
     */
    public final void setDurationMs(@Nullable Long durationMs) {
        this.durationMs = durationMs;
    }

    public final void setErrorCode(@Nullable String errorCode) {
        this.errorCode = errorCode;
    }

    public final void setErrorMessage(@Nullable String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final void setExecutionId(@NonNull String executionId) {
        this.executionId = executionId;
    }

    public final void setFinishedAt(@Nullable String finishedAt) {
        this.finishedAt = finishedAt;
    }

    public final void setFiredAt(@Nullable String firedAt) {
        this.firedAt = firedAt;
    }

    /**
     * null is accepted, and equals then matches only another instance whose originExecution is
     * also null.
     */
    public final void setOriginExecution(@Nullable ScheduleLocator originExecution) {
        this.originExecution = originExecution;
    }

    public final void setRunType(@NonNull RunTypeValue runType) {
        this.runType = runType;
    }

    public final void setScheduledAt(@NonNull String scheduledAt) {
        this.scheduledAt = scheduledAt;
    }

    public final void setSessionAvailable(boolean sessionAvailable) {
        this.sessionAvailable = sessionAvailable;
    }

    public final void setStatus(@NonNull ScheduleExecutionStatus status) {
        this.status = status;
    }

    public final void setTargetKind(@NonNull ScheduleTarget targetKind) {
        this.targetKind = targetKind;
    }

    public final void setTaskDeleted(boolean taskDeleted) {
        this.taskDeleted = taskDeleted;
    }

    public final void setTaskDescription(@NonNull String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public final void setTaskId(@NonNull String taskId) {
        this.taskId = taskId;
    }

    public final void setTaskName(@NonNull String taskName) {
        this.taskName = taskName;
    }

    public final void setTriggerSource(@NonNull String triggerSource) {
        this.triggerSource = triggerSource;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof ScheduleExecution)) return false;
        ScheduleExecution that = (ScheduleExecution) other;
        // Intrinsics.areEqual is Kotlin's null-safe equals: two nulls are equal, null and non-null
        // are not, and otherwise equals decides. The two boolean fields use !=, and checking stops
        // at the first mismatch.
        if (!Intrinsics.areEqual(this.executionId, that.executionId)) return false;
        if (!Intrinsics.areEqual(this.taskId, that.taskId)) return false;
        if (!Intrinsics.areEqual(this.taskName, that.taskName)) return false;
        if (!Intrinsics.areEqual(this.taskDescription, that.taskDescription)) return false;
        if (this.taskDeleted != that.taskDeleted) return false;
        if (!Intrinsics.areEqual(this.status, that.status)) return false;
        if (!Intrinsics.areEqual(this.runType, that.runType)) return false;
        if (!Intrinsics.areEqual(this.triggerSource, that.triggerSource)) return false;
        if (!Intrinsics.areEqual(this.targetKind, that.targetKind)) return false;
        if (this.sessionAvailable != that.sessionAvailable) return false;
        if (!Intrinsics.areEqual(this.scheduledAt, that.scheduledAt)) return false;
        if (!Intrinsics.areEqual(this.firedAt, that.firedAt)) return false;
        if (!Intrinsics.areEqual(this.finishedAt, that.finishedAt)) return false;
        if (!Intrinsics.areEqual(this.durationMs, that.durationMs)) return false;
        if (!Intrinsics.areEqual(this.errorCode, that.errorCode)) return false;
        if (!Intrinsics.areEqual(this.errorMessage, that.errorMessage)) return false;
        if (!Intrinsics.areEqual(this.dispatch, that.dispatch)) return false;
        if (!Intrinsics.areEqual(this.originExecution, that.originExecution)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts as executionId.hashCode() * 31; each further field is folded in and the
        // running value multiplied by 31, and originExecution is added last with no multiply.
        // executionId, status, runType, targetKind and dispatch are dereferenced directly, so a
        // null in any of them throws NullPointerException.
        int result = this.executionId.hashCode() * 31;
        result = StringHashCombiner.combine(this.taskId, result, 31);
        result = StringHashCombiner.combine(this.taskName, result, 31);
        result = StringHashCombiner.combine(this.taskDescription, result, 31);
        result = BooleanHashCombiner.combine(this.taskDeleted, result, 31);
        result = (this.status.hashCode() + result) * 31;
        result = (this.runType.hashCode() + result) * 31;
        result = StringHashCombiner.combine(this.triggerSource, result, 31);
        result = (this.targetKind.hashCode() + result) * 31;
        result = BooleanHashCombiner.combine(this.sessionAvailable, result, 31);
        result = StringHashCombiner.combine(this.scheduledAt, result, 31);
        // Null nullable fields add 0, so when all five of these are null the steps only multiply
        // by 31 each, which is 31^5 = 28629151 overall, with int overflow wrapping silently.
        result = (result + (this.firedAt == null ? 0 : this.firedAt.hashCode())) * 31;
        result = (result + (this.finishedAt == null ? 0 : this.finishedAt.hashCode())) * 31;
        result = (result + (this.durationMs == null ? 0 : this.durationMs.hashCode())) * 31;
        result = (result + (this.errorCode == null ? 0 : this.errorCode.hashCode())) * 31;
        result = (result + (this.errorMessage == null ? 0 : this.errorMessage.hashCode())) * 31;
        result = (this.dispatch.hashCode() + result) * 31;
        return result + (this.originExecution != null ? this.originExecution.hashCode() : 0);
    }

    @Override
    public @NonNull String toString() {
        // The prefix labels executionId as "id" rather than by its field name.
        StringBuilder sbM = new StringBuilder("ScheduleExecution(id=");
        sbM.append(this.executionId);
        sbM.append(", taskId=");
        sbM.append(this.taskId);
        sbM.append(", taskName=");
        sbM.append(this.taskName);
        sbM.append(", taskDescription=");
        sbM.append(this.taskDescription);
        sbM.append(", taskDeleted=");
        sbM.append(this.taskDeleted);
        sbM.append(", status=");
        sbM.append(this.status);
        sbM.append(", runType=");
        sbM.append(this.runType);
        sbM.append(", triggerSource=");
        sbM.append(this.triggerSource);
        sbM.append(", targetKind=");
        sbM.append(this.targetKind);
        sbM.append(", sessionAvailable=");
        sbM.append(this.sessionAvailable);
        sbM.append(", scheduledAt=");
        sbM.append(this.scheduledAt);
        sbM.append(", firedAt=");
        // StringBuilder.append writes a null field as the text "null", so a missing firedAt,
        // finishedAt, durationMs, errorCode, errorMessage or originExecution shows as "=null".
        sbM.append(this.firedAt);
        sbM.append(", finishedAt=");
        sbM.append(this.finishedAt);
        sbM.append(", durationMs=");
        sbM.append(this.durationMs);
        sbM.append(", errorCode=");
        sbM.append(this.errorCode);
        sbM.append(", errorMessage=");
        sbM.append(this.errorMessage);
        sbM.append(", dispatch=");
        sbM.append(this.dispatch);
        sbM.append(", originExecution=");
        sbM.append(this.originExecution);
        sbM.append(')');
        return sbM.toString();
    }

    /**
     * The Sentinel constructors take nothing, a marker or an int, and keep no state.
     */
    public static final class Sentinel {
        public Sentinel() {
        }

        public Sentinel(DefaultConstructorMarker marker) {
        }

        public Sentinel(int i) {
        }
    }
}
