package unnamed;

import java.util.Objects;
import java.util.List;

/**
 * A chat session's summary as the prompt queue reports it: id, name, description and its queued
 * blocks, in the order FfiConverterStats writes them.
 * Compared by value.
 */
public class SessionInfo {
    public final String id;
    public final String name;
    public final String description;
    public final List<ChatPromptQueueBlock> queueBlocks;

    public SessionInfo(String id, String name, String description, List<ChatPromptQueueBlock> queueBlocks) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.queueBlocks = queueBlocks;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionInfo)) {
            return false;
        }
        SessionInfo that = (SessionInfo) other;
        return Objects.equals(id, that.id) && Objects.equals(name, that.name) && Objects.equals(description, that.description) && Objects.equals(queueBlocks, that.queueBlocks);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, description, queueBlocks);
    }

    @Override
    public String toString() {
        return "SessionInfo(id=" + id + ", name=" + name + ", description=" + description + ", queueBlocks=" + queueBlocks + ')';
    }
}
