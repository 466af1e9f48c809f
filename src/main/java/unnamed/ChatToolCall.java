/*
 * Immutable tool call of a chat turn, carrying the core library's phase, creation and update
 * times, and running and cancelled flags. Other code also reaches it under the aliases
 * ChatToolInfo and ChatToolProjection. Its value equality covers the six constructor arguments.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatToolPhase;

/**
 * A tool call of a chat turn: its id (also read as itemId) and phase, when it was created and last updated, and whether it is running or was cancelled.
 */
public final class ChatToolCall {

    public final String id;
    public final ChatToolPhase phase;
    public final long createdAt;
    public final long updatedAt;
    public final boolean running;
    public final boolean cancelled;
    /**
     * Always the same reference as id, assigned in the constructor. It is left out of equals,
     * hashCode and toString because it adds nothing beyond id.
     */
    public final String itemId;

    public ChatToolCall(String id, ChatToolPhase phase, long createdAt, long updatedAt, boolean running, boolean cancelled) {
        this.id = id;
        this.phase = phase;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.running = running;
        this.cancelled = cancelled;
        // Copies id so readers asking for itemId get the tool's id without a separate constructor
        // argument.
        this.itemId = id;
    }

    public String getId() {
        return id;
    }

    public ChatToolPhase getPhase() {
        return phase;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatToolCall)) {
            return false;
        }
        ChatToolCall that = (ChatToolCall) other;
        // Timestamps and flags are compared as primitives, while id and phase go through
        // Equality.areEqual so nulls compare safely. Two calls that differ only in running or
        // cancelled are unequal.
        return Equality.areEqual(id, that.id)
                && Equality.areEqual(phase, that.phase)
                && createdAt == that.createdAt
                && updatedAt == that.updatedAt
                && running == that.running
                && cancelled == that.cancelled;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields equals compares, in the same order, with a null id or phase
        // adding 0.
        int result = 0;
        result = result * 31 + (id == null ? 0 : id.hashCode());
        result = result * 31 + (phase == null ? 0 : phase.hashCode());
        result = result * 31 + Long.hashCode(createdAt);
        result = result * 31 + Long.hashCode(updatedAt);
        result = result * 31 + Boolean.hashCode(running);
        result = result * 31 + Boolean.hashCode(cancelled);
        return result;
    }

    @Override
    public String toString() {
        return "ChatToolCall(id=" + id + ", phase=" + phase + ", createdAt=" + createdAt + ", updatedAt=" + updatedAt + ", running=" + running + ", cancelled=" + cancelled + ")";
    }
}
