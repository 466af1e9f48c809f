/*
 * Immutable plan entry of a tool, holding an id, its text content, and the core library's status
 * and priority. It is compared by value over all four fields, with nulls allowed in each.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatPlanPriority;
import com.alibaba.dalrinia.core.ChatToolPlanEntryStatus;

/**
 * An entry of a tool's plan: its id, content, status and priority.
 */
public final class ChatToolPlanEntry {

    public final String id;
    public final String content;
    public final ChatToolPlanEntryStatus status;
    public final ChatPlanPriority priority;

    /**
     * Stores the arguments without checks; any of them may be null, and equals and hashCode handle
     * that.
     */
    public ChatToolPlanEntry(String id, String content, ChatToolPlanEntryStatus status, ChatPlanPriority priority) {
        this.id = id;
        this.content = content;
        this.status = status;
        this.priority = priority;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public ChatToolPlanEntryStatus getStatus() {
        return status;
    }

    public ChatPlanPriority getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatToolPlanEntry)) {
            return false;
        }
        ChatToolPlanEntry that = (ChatToolPlanEntry) other;
        // Each field goes through Equality.areEqual, so two entries that differ only in status or
        // priority are unequal. A change of status therefore shows up as a different entry.
        return Equality.areEqual(id, that.id)
                && Equality.areEqual(content, that.content)
                && Equality.areEqual(status, that.status)
                && Equality.areEqual(priority, that.priority);
    }

    @Override
    public int hashCode() {
        // Same four fields in the same order as equals; a null field adds 0 before the next
        // multiplication by 31.
        int result = 0;
        result = result * 31 + (id == null ? 0 : id.hashCode());
        result = result * 31 + (content == null ? 0 : content.hashCode());
        result = result * 31 + (status == null ? 0 : status.hashCode());
        result = result * 31 + (priority == null ? 0 : priority.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ChatToolPlanEntry(id=" + id + ", content=" + content + ", status=" + status + ", priority=" + priority + ")";
    }
}
