/*
 * Holds the execution state of one chat session in eight mutable fields: two long generation
 * counters, the composer's realtime and turn states, the stop and initial-prompt-confirmation
 * flags, the tool turn state and an optional task status. A value starts from initial() or the
 * constructor. It can then be changed in place through the setters, or copied with some fields
 * replaced through either copy overload. equals, hashCode and toString all read the same eight
 * fields, so two projections are equal exactly when every field matches.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatComposerRealtimeState;
import com.alibaba.dalrinia.core.ChatComposerTurnState;
import com.alibaba.dalrinia.core.ChatTaskStatus;
import com.alibaba.dalrinia.core.ChatToolTurnState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatExecutionProjection {

    /**
     * The companion holds no state and is built through the int-marker constructor, whose argument
     * is ignored.
     */
    @NonNull
    public static final ChatExecutionProjection.Companion Companion = new ChatExecutionProjection.Companion(0);
    /**
     * Both generation counters start at 0 in initial(), and nothing in this class increments them,
     * so callers advance them through the setters or copy.
     */
    public long sessionGeneration;
    public long executionGeneration;
    @NonNull
    public ChatComposerRealtimeState composerRealtime;
    @NonNull
    public ChatComposerTurnState composerTurn;
    public boolean canStop;
    public boolean initialPromptPendingConfirmation;
    @NonNull
    public ChatToolTurnState toolTurn;
    /**
     * The only nullable field; initial() leaves it null, and hashCode then adds 0 for it.
     */
    @Nullable
    public ChatTaskStatus taskStatus;

    public final long getSessionGeneration() {
        return sessionGeneration;
    }

    public final long getExecutionGeneration() {
        return executionGeneration;
    }

    @NonNull
    public final ChatComposerRealtimeState getComposerRealtime() {
        return composerRealtime;
    }

    @NonNull
    public final ChatComposerTurnState getComposerTurn() {
        return composerTurn;
    }

    public final boolean isCanStop() {
        return canStop;
    }

    public final boolean isInitialPromptPendingConfirmation() {
        return initialPromptPendingConfirmation;
    }

    @NonNull
    public final ChatToolTurnState getToolTurn() {
        return toolTurn;
    }

    @Nullable
    public final ChatTaskStatus getTaskStatus() {
        return taskStatus;
    }

    /**
     * The projection before any execution: generation 0, the realtime channel not yet available, an
     * idle composer turn, no tool running, nothing to stop or confirm, no task status.
     */
    public static ChatExecutionProjection initial() {
        return new ChatExecutionProjection(0L, 0L, ChatComposerRealtimeState.UNAVAILABLE, ChatComposerTurnState.IDLE,
                false, false, ChatToolTurnState.FINISHED, null);
    }

    public ChatExecutionProjection(long sessionGeneration, long executionGeneration, ChatComposerRealtimeState composerRealtime, ChatComposerTurnState composerTurn, boolean canStop, boolean initialPromptPendingConfirmation, ChatToolTurnState toolTurn, ChatTaskStatus taskStatus) {
        this.sessionGeneration = sessionGeneration;
        this.executionGeneration = executionGeneration;
        this.composerRealtime = composerRealtime;
        this.composerTurn = composerTurn;
        this.canStop = canStop;
        this.initialPromptPendingConfirmation = initialPromptPendingConfirmation;
        this.toolTurn = toolTurn;
        this.taskStatus = taskStatus;
    }

    /**
     * Reads the same field as isCanStop; either accessor may be used.
     */
    public final boolean getCanStop() {
        return canStop;
    }

    /**
     * Returns the same field as isInitialPromptPendingConfirmation.
     */
    public final boolean getInitialPromptPendingConfirmation() {
        return initialPromptPendingConfirmation;
    }

    /**
     * Returns the same field as getTaskStatus, null included.
     */
    @Nullable
    public final ChatTaskStatus getTaskStatusValue() {
        return taskStatus;
    }

    /**
     * The setters change this instance in place, and equals and hashCode read these fields, so a
     * projection must not be mutated while it is a key in a hashed map or an element of a hashed
     * set.
     */
    public final void setCanStop(boolean canStop) {
        this.canStop = canStop;
    }

    public final void setComposerRealtime(@NonNull ChatComposerRealtimeState composerRealtime) {
        this.composerRealtime = composerRealtime;
    }

    public final void setComposerTurn(@NonNull ChatComposerTurnState composerTurn) {
        this.composerTurn = composerTurn;
    }

    public final void setExecutionGeneration(long executionGeneration) {
        this.executionGeneration = executionGeneration;
    }

    public final void setInitialPromptPendingConfirmation(boolean initialPromptPendingConfirmation) {
        this.initialPromptPendingConfirmation = initialPromptPendingConfirmation;
    }

    public final void setSessionGeneration(long sessionGeneration) {
        this.sessionGeneration = sessionGeneration;
    }

    public final void setTaskStatus(@Nullable ChatTaskStatus taskStatus) {
        this.taskStatus = taskStatus;
    }

    public final void setToolTurn(@NonNull ChatToolTurnState toolTurn) {
        this.toolTurn = toolTurn;
    }

    /**
     * This method and getExecutionGenerationValue return the same fields as getSessionGeneration
     * and getExecutionGeneration.
     */
    public final long getSessionGenerationValue() {
        return sessionGeneration;
    }

    public final long getExecutionGenerationValue() {
        return executionGeneration;
    }

    /**
     * The three accessors ending in State return the same fields as getComposerRealtime,
     * getComposerTurn and getToolTurn.
     */
    @NonNull
    public final ChatComposerRealtimeState getComposerRealtimeState() {
        return composerRealtime;
    }

    @NonNull
    public final ChatComposerTurnState getComposerTurnState() {
        return composerTurn;
    }

    @NonNull
    public final ChatToolTurnState getToolTurnState() {
        return toolTurn;
    }

    /**
     * Builds a new projection from all eight arguments; the receiver's fields are not read, so the
     * receiver only serves as the call target.
     */
    @NonNull
    public final ChatExecutionProjection copy(long sessionGeneration, long executionGeneration, @NonNull ChatComposerRealtimeState composerRealtime, @NonNull ChatComposerTurnState composerTurn, boolean canStop, boolean initialPromptPendingConfirmation, @NonNull ChatToolTurnState toolTurn, @Nullable ChatTaskStatus taskStatus) {
        return new ChatExecutionProjection(sessionGeneration, executionGeneration, composerRealtime, composerTurn, canStop, initialPromptPendingConfirmation, toolTurn, taskStatus);
    }

    // Fields whose bit is set in mask keep the source projection's value.
    public static ChatExecutionProjection copy(ChatExecutionProjection projection, long sessionGeneration, long executionGeneration, ChatComposerRealtimeState composerRealtime, ChatComposerTurnState composerTurn, boolean canStop, boolean initialPromptPendingConfirmation, ChatToolTurnState toolTurn, ChatTaskStatus taskStatus, int mask, Object unused) {
        // Bits map in field order: 1 sessionGeneration, 2 executionGeneration, 4 composerRealtime,
        // 8 composerTurn, 16 canStop, 32 initialPromptPendingConfirmation, 64 toolTurn, 128
        // taskStatus. Example: mask 253 (every bit but 2) with executionGeneration 7 returns a
        // copy whose only change is executionGeneration = 7. The unused argument is never read.
        return projection.copy((mask & 1) != 0?projection.sessionGeneration:sessionGeneration, (mask & 2) != 0?projection.executionGeneration:executionGeneration, (mask & 4) != 0?projection.composerRealtime:composerRealtime, (mask & 8) != 0?projection.composerTurn:composerTurn, (mask & 16) != 0?projection.canStop:canStop, (mask & 32) != 0?projection.initialPromptPendingConfirmation:initialPromptPendingConfirmation, (mask & 64) != 0?projection.toolTurn:toolTurn, (mask & 128) != 0?projection.taskStatus:taskStatus);
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain in field order: each step adds a field's hash and multiplies by
        // 31. The two boolean steps go through BooleanHashMixer.mix with the same factor. The
        // taskStatus hash is added last without a multiply.
        int result = Long.hashCode(this.sessionGeneration) * 31;
        int withExecution = (Long.hashCode(this.executionGeneration) + result) * 31;
        int withRealtime = (this.composerRealtime.hashCode() + withExecution) * 31;
        int withTurn = (this.composerTurn.hashCode() + withRealtime) * 31;
        int withCanStop = BooleanHashMixer.mix(this.canStop, withTurn, 31);
        int withPending = BooleanHashMixer.mix(this.initialPromptPendingConfirmation, withCanStop, 31);
        int withToolTurn = (this.toolTurn.hashCode() + withPending) * 31;
        ChatTaskStatus taskStatus = this.taskStatus;
        return withToolTurn + (taskStatus == null ? 0 : taskStatus.hashCode());
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof ChatExecutionProjection)) {
            return false;
        }

        // After the type check, fields are compared one at a time in declaration order, and the
        // first difference returns false. The state fields and taskStatus are compared with ==
        // rather than equals().
        if(this.sessionGeneration != ((ChatExecutionProjection)other).sessionGeneration) {
            return false;
        }

        if(this.executionGeneration != ((ChatExecutionProjection)other).executionGeneration) {
            return false;
        }

        if(this.composerRealtime != ((ChatExecutionProjection)other).composerRealtime) {
            return false;
        }

        if(this.composerTurn != ((ChatExecutionProjection)other).composerTurn) {
            return false;
        }

        if(this.canStop != ((ChatExecutionProjection)other).canStop) {
            return false;
        }

        if(this.initialPromptPendingConfirmation != ((ChatExecutionProjection)other).initialPromptPendingConfirmation) {
            return false;
        }

        if(this.toolTurn != ((ChatExecutionProjection)other).toolTurn) {
            return false;
        }

        return this.taskStatus == ((ChatExecutionProjection)other).taskStatus;
    }

    @Override
    @NonNull
    public String toString() {
        // Lists all eight fields in declaration order and prints a null taskStatus as "null".
        return "ChatExecutionProjection(sessionGeneration=" + this.sessionGeneration + ", executionGeneration=" + this.executionGeneration + ", composerRealtime=" + this.composerRealtime + ", composerTurn=" + this.composerTurn + ", canStop=" + this.canStop + ", initialPromptPendingConfirmation=" + this.initialPromptPendingConfirmation + ", toolTurn=" + this.toolTurn + ", taskStatus=" + this.taskStatus + ")";
    }

    /**
     * The marker argument is ignored; this overload only delegates to the eight-argument
     * constructor.
     */
    public ChatExecutionProjection(long sessionGeneration, long executionGeneration, ChatComposerRealtimeState composerRealtime, ChatComposerTurnState composerTurn, boolean canStop, boolean initialPromptPendingConfirmation, ChatToolTurnState toolTurn, ChatTaskStatus taskStatus, DefaultConstructorMarker marker) {
        this(sessionGeneration, executionGeneration, composerRealtime, composerTurn, canStop, initialPromptPendingConfirmation, toolTurn, taskStatus);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int marker) {
        }
    }

}
