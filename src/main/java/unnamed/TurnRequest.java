/*
 * Immutable eight-field value. The constructor, equals, hashCode and toString each list every
 * field in the same order, so a new field has to be added to all four or equality and logging will
 * leave it out.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatComposerRealtimeState;
import com.alibaba.dalrinia.core.ChatComposerTurnState;
import com.alibaba.dalrinia.core.ChatTaskStatus;
import com.alibaba.dalrinia.core.ChatToolTurnState;

import java.util.Objects;

/**
 * A record the core exchanges; the fields are in the order TurnRequestConverter writes them.
 * Compared by value.
 */
public final class TurnRequest {
    public final long turnId;
    public final long createdAt;
    public final ChatComposerRealtimeState composerState;
    public final ChatComposerTurnState composerTurn;
    public final boolean isRetry;
    public final boolean isFinal;
    public final ChatToolTurnState toolState;
    public final ChatTaskStatus taskStatus;

    /**
     * Stores the arguments without checks, so any of the four object fields may be null.
     */
    public TurnRequest(long turnId, long createdAt, ChatComposerRealtimeState composerState, ChatComposerTurnState composerTurn, boolean isRetry, boolean isFinal, ChatToolTurnState toolState, ChatTaskStatus taskStatus) {
        this.turnId = turnId;
        this.createdAt = createdAt;
        this.composerState = composerState;
        this.composerTurn = composerTurn;
        this.isRetry = isRetry;
        this.isFinal = isFinal;
        this.toolState = toolState;
        this.taskStatus = taskStatus;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TurnRequest)) {
            return false;
        }
        TurnRequest that = (TurnRequest) other;
        // The longs and booleans are compared with ==, the object fields with Objects.equals, so
        // two nulls in the same field count as equal.
        return turnId == that.turnId && createdAt == that.createdAt && Objects.equals(composerState, that.composerState) && Objects.equals(composerTurn, that.composerTurn) && isRetry == that.isRetry && isFinal == that.isFinal && Objects.equals(toolState, that.toolState) && Objects.equals(taskStatus, that.taskStatus);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes each field and combines them in field order, so records that are
        // equal under equals above always hash alike.
        return Objects.hash(turnId, createdAt, composerState, composerTurn, isRetry, isFinal, toolState, taskStatus);
    }

    @Override
    public String toString() {
        // A null object field prints as the word null.
        return "TurnRequest(turnId=" + turnId + ", createdAt=" + createdAt + ", composerState=" + composerState + ", composerTurn=" + composerTurn + ", isRetry=" + isRetry + ", isFinal=" + isFinal + ", toolState=" + toolState + ", taskStatus=" + taskStatus + ')';
    }
}
