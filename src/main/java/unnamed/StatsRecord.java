package unnamed;


import java.util.Objects;
import java.util.List;

/**
 * A record the core exchanges; the fields are in the order FfiConverterStats writes them.
 * Compared by value.
 */
public final class StatsRecord {
    public final String id;
    public final String name;
    public final String description;
    public final List<ChatPromptQueueBlock> queueBlocks;

    public StatsRecord(String id, String name, String description, List<ChatPromptQueueBlock> queueBlocks) {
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
        if (!(other instanceof StatsRecord)) {
            return false;
        }
        StatsRecord that = (StatsRecord) other;
        return Objects.equals(id, that.id) && Objects.equals(name, that.name) && Objects.equals(description, that.description) && Objects.equals(queueBlocks, that.queueBlocks);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, description, queueBlocks);
    }

    @Override
    public String toString() {
        return "StatsRecord(id=" + id + ", name=" + name + ", description=" + description + ", queueBlocks=" + queueBlocks + ')';
    }
}
