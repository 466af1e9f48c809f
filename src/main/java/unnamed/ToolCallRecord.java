/*
 * Holds a tool call's phase, its start and finish times and its turn state. equals, hashCode and
 * toString all use the same four fields, so records that are equal also hash alike.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatToolPhase;
import com.alibaba.dalrinia.core.ChatToolTurnState;

import java.util.Objects;

/**
 * A record the core exchanges; the fields are in the order FfiConverterToolCallRecord writes them.
 * Compared by value.
 */
public final class ToolCallRecord {
    public final ChatToolPhase phase;
    public final long startedAt;
    public final long finishedAt;
    public final ChatToolTurnState turnState;

    public ToolCallRecord(ChatToolPhase phase, long startedAt, long finishedAt, ChatToolTurnState turnState) {
        this.phase = phase;
        this.startedAt = startedAt;
        this.finishedAt = finishedAt;
        this.turnState = turnState;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ToolCallRecord)) {
            return false;
        }
        ToolCallRecord that = (ToolCallRecord) other;
        // Objects.equals lets phase and turnState be null on both sides; the two longs are
        // compared exactly with ==.
        return Objects.equals(phase, that.phase) && startedAt == that.startedAt && finishedAt == that.finishedAt && Objects.equals(turnState, that.turnState);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the longs; its result stays consistent with equals because both use
        // the same fields.
        return Objects.hash(phase, startedAt, finishedAt, turnState);
    }

    @Override
    public String toString() {
        return "ToolCallRecord(phase=" + phase + ", startedAt=" + startedAt + ", finishedAt=" + finishedAt + ", turnState=" + turnState + ')';
    }
}
