/*
 * Holds the seven values of an accepted scheduled run (message, task id, run type, correlation,
 * fire and causation ids, and scheduled fire time) as non-null, mutable fields. The constructor,
 * copy and every setter reject null by calling getClass() on each argument, which throws
 * NullPointerException. equals and hashCode both read all seven fields, so two instances match
 * only when every field matches. copy builds a fresh instance from explicit values.
 * copyWithDefaults chooses, field by field, between a given value and the existing one through a
 * bitmask, then delegates to copy.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.RunTypeValue;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduleRunAccepted {

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public String message;

    @NonNull
    public String taskId;

    @NonNull
    public RunTypeValue runType;

    @NonNull
    public String correlationId;

    @NonNull
    public String fireId;

    @NonNull
    public String causationId;

    @NonNull
    public String scheduledFireAt;

    /**
     * Each getClass() call throws NullPointerException for a null argument, so construction fails
     * before any field is assigned.
     */
    public ScheduleRunAccepted(@NonNull String message, @NonNull String taskId, @NonNull RunTypeValue runType, @NonNull String correlationId, @NonNull String fireId, @NonNull String causationId, @NonNull String scheduledFireAt) {

        message.getClass();

        taskId.getClass();

        runType.getClass();

        correlationId.getClass();

        fireId.getClass();

        causationId.getClass();

        scheduledFireAt.getClass();

        this.message = message;

        this.taskId = taskId;

        this.runType = runType;

        this.correlationId = correlationId;

        this.fireId = fireId;

        this.causationId = causationId;

        this.scheduledFireAt = scheduledFireAt;
    }

    /**
     * Each set bit in i keeps the current field instead of the argument: 1 message, 2 taskId, 4
     * runType, 8 correlationId, 16 fireId, 32 causationId, 64 scheduledFireAt. For i = 5 the copy
     * keeps message and runType and takes the other five from the arguments. Any argument not
     * masked still passes through copy's null checks, so a null there throws.
     */
    public static ScheduleRunAccepted copyWithDefaults(ScheduleRunAccepted scheduleRunAccepted, String str, String str2, RunTypeValue runTypeValue, String str3, String str4, String str5, String str6, int i, Object obj) {

        return scheduleRunAccepted.copy((i & 1) != 0 ? scheduleRunAccepted.message : str, (i & 2) != 0 ? scheduleRunAccepted.taskId : str2, (i & 4) != 0 ? scheduleRunAccepted.runType : runTypeValue, (i & 8) != 0 ? scheduleRunAccepted.correlationId : str3, (i & 16) != 0 ? scheduleRunAccepted.fireId : str4, (i & 32) != 0 ? scheduleRunAccepted.causationId : str5, (i & 64) != 0 ? scheduleRunAccepted.scheduledFireAt : str6);
    }

    @NonNull
    public final String getMessage() {
        return this.message;
    }

    @NonNull
    public final String getTaskId() {
        return this.taskId;
    }

    @NonNull
    public final RunTypeValue getRunType() {
        return this.runType;
    }

    @NonNull
    public final String getCorrelationId() {
        return this.correlationId;
    }

    @NonNull
    public final String getFireId() {
        return this.fireId;
    }

    /**
     * Compares fields in declaration order and returns false at the first difference. Null and
     * objects of any other class fail the instanceof test.
     */
    @Override
    public boolean equals(@Nullable Object other) {

        if (this == other) {

            return true;
        }

        if (!(other instanceof ScheduleRunAccepted)) {

            return false;
        }

        ScheduleRunAccepted scheduleRunAccepted = (ScheduleRunAccepted) other;

        if (!Equality.areEqual(this.message, scheduleRunAccepted.message)) {

            return false;
        }

        if (!Equality.areEqual(this.taskId, scheduleRunAccepted.taskId)) {

            return false;
        }

        if (!Equality.areEqual(this.runType, scheduleRunAccepted.runType)) {

            return false;
        }

        if (!Equality.areEqual(this.correlationId, scheduleRunAccepted.correlationId)) {

            return false;
        }

        if (!Equality.areEqual(this.fireId, scheduleRunAccepted.fireId)) {

            return false;
        }

        if (!Equality.areEqual(this.causationId, scheduleRunAccepted.causationId)) {

            return false;
        }

        if (!Equality.areEqual(this.scheduledFireAt, scheduleRunAccepted.scheduledFireAt)) {

            return false;
        }

        return true;
    }

    @NonNull
    public final String getCausationId() {
        return this.causationId;
    }

    @NonNull
    public final String getScheduledFireAt() {
        return this.scheduledFireAt;
    }

    /**
     * Returns a new instance and leaves this one untouched. The null checks match the
     * constructor's, so a null argument fails here first.
     */
    @NonNull
    public final ScheduleRunAccepted copy(@NonNull String message, @NonNull String taskId, @NonNull RunTypeValue runType, @NonNull String correlationId, @NonNull String fireId, @NonNull String causationId, @NonNull String scheduledFireAt) {

        message.getClass();

        taskId.getClass();

        runType.getClass();

        correlationId.getClass();

        fireId.getClass();

        causationId.getClass();

        scheduledFireAt.getClass();

        return new ScheduleRunAccepted(message, taskId, runType, correlationId, fireId, causationId, scheduledFireAt);
    }

    @Override
    public int hashCode() {

        // Built from the same seven fields as equals, folded in order from message to
        // scheduledFireAt with 31 passed to HashCombiner.combine, so equal instances hash alike.
        return this.scheduledFireAt.hashCode() + HashCombiner.combine(this.causationId, HashCombiner.combine(this.fireId, HashCombiner.combine(this.correlationId, (this.runType.hashCode() + HashCombiner.combine(this.taskId, this.message.hashCode() * 31, 31)) * 31, 31), 31), 31);
    }

    /**
     * The Alias getters return the same fields as the plain getters.
     */
    @NonNull
    public final String getCausationIdAlias() {
        return this.causationId;
    }

    @NonNull
    public final String getCorrelationIdAlias() {
        return this.correlationId;
    }

    @NonNull
    public final String getFireIdAlias() {
        return this.fireId;
    }

    @NonNull
    public final String getMessageAlias() {
        return this.message;
    }

    @NonNull
    public final RunTypeValue getRunTypeAlias() {
        return this.runType;
    }

    @NonNull
    public final String getScheduledFireAtAlias() {
        return this.scheduledFireAt;
    }

    @NonNull
    public final String getTaskIdAlias() {
        return this.taskId;
    }

    /**
     * Like every setter, this rejects null. All fields feed equals and hashCode, so changing one
     * on an instance already used as a hash key leaves it under the wrong hash.
     */
    public final void setCausationId(@NonNull String str) {
        str.getClass();
        this.causationId = str;
    }

    public final void setCorrelationId(@NonNull String str) {
        str.getClass();
        this.correlationId = str;
    }

    public final void setFireId(@NonNull String str) {
        str.getClass();
        this.fireId = str;
    }

    public final void setMessage(@NonNull String str) {
        str.getClass();
        this.message = str;
    }

    @Override
    @NonNull
    public String toString() {

        // Lists all seven fields as name=value pairs inside ScheduleRunAccepted(...), handing
        // scheduledFireAt and the closing parenthesis to StringAppender.appendStringAndChar.
        return StringAppender.appendStringAndChar(new StringBuilder("ScheduleRunAccepted(message=").append(this.message).append(", taskId=").append(this.taskId)
                .append(", runType=").append(this.runType).append(", correlationId=").append(this.correlationId).append(", fireId=").append(this.fireId)
                .append(", causationId=").append(this.causationId).append(", scheduledFireAt="), this.scheduledFireAt, ')');
    }

    public final void setRunType(@NonNull RunTypeValue runTypeValue) {

        runTypeValue.getClass();

        this.runType = runTypeValue;
    }

    public final void setScheduledFireAt(@NonNull String str) {
        str.getClass();
        this.scheduledFireAt = str;
    }

    public final void setTaskId(@NonNull String str) {
        str.getClass();
        this.taskId = str;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
