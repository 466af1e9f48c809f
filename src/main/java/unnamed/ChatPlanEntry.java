/*
 * Mutable value type for one chat plan entry: an optional file-action id, an entry id, content
 * text, a status and a priority. Equality and hashing cover all five fields, so changing a field
 * through a setter changes the hash of an entry already stored in a hash-based collection. copy
 * builds a new entry from explicit values, while copyWithDefaults takes from an existing entry
 * every value whose bit is set in a mask.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatPlanEntryStatus;
import com.alibaba.dalrinia.core.ChatPlanPriority;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatPlanEntry {
    /**
     * The only nullable field; hashCode uses 0 for it when null.
     */
    @Nullable
    public String fileActionId;
    @NonNull
    public String entryId;
    @NonNull
    public String content;
    @NonNull
    public ChatPlanEntryStatus status;
    @NonNull
    public ChatPlanPriority priority;
    @NonNull
    public static final Companion Companion = new Companion(0);

    public ChatPlanEntry(@Nullable String fileActionId, @NonNull String entryId, @NonNull String content, @NonNull ChatPlanEntryStatus status, @NonNull ChatPlanPriority priority) {
        this.fileActionId = fileActionId;
        this.entryId = entryId;
        this.content = content;
        this.status = status;
        this.priority = priority;
    }

    @Nullable
    public final String getFileActionId() {
        return this.fileActionId;
    }

    @NonNull
    public final String getEntryId() {
        return this.entryId;
    }

    @NonNull
    public final String getContent() {
        return this.content;
    }

    @NonNull
    public final ChatPlanEntryStatus getStatus() {
        return this.status;
    }

    @NonNull
    public final ChatPlanPriority getPriority() {
        return this.priority;
    }

    @NonNull
    public final ChatPlanEntry copy(@Nullable String fileActionId, @NonNull String entryId, @NonNull String content, @NonNull ChatPlanEntryStatus status, @NonNull ChatPlanPriority priority) {
        return new ChatPlanEntry(fileActionId, entryId, content, status, priority);
    }

    /**
     * Each mask bit takes one value from entry instead of the argument: 1 fileActionId, 2 entryId,
     * 4 content, 8 status, 16 priority. For example, mask 12 (8 | 4) keeps the given fileActionId,
     * entryId and priority but copies content and status from entry. The marker argument is
     * ignored.
     */
    public static ChatPlanEntry copyWithDefaults(ChatPlanEntry entry, String fileActionId, String entryId, String content, ChatPlanEntryStatus status, ChatPlanPriority priority, int mask, Object marker) {
        if ((mask & 1) != 0) {
            fileActionId = entry.fileActionId;
        }

        if ((mask & 2) != 0) {
            entryId = entry.entryId;
        }

        if ((mask & 4) != 0) {
            content = entry.content;
        }

        if ((mask & 8) != 0) {
            status = entry.status;
        }

        if ((mask & 16) != 0) {
            priority = entry.priority;
        }

        return entry.copy(fileActionId, entryId, content, status, priority);
    }

    /**
     * Returns the same value as getEntryId; the Text and Value getters below are second accessors
     * over the same fields.
     */
    @NonNull
    public final String getEntryIdText() {
        return this.entryId;
    }

    @NonNull
    public final String getContentText() {
        return this.content;
    }

    @Nullable
    public final String getFileActionIdText() {
        return this.fileActionId;
    }

    @NonNull
    public final ChatPlanPriority getPriorityValue() {
        return this.priority;
    }

    @NonNull
    public final ChatPlanEntryStatus getStatusValue() {
        return this.status;
    }

    /**
     * Setters change this instance in place, unlike copy, so every holder of the reference sees
     * the new value.
     */
    public final void setContent(@NonNull String content) {
        this.content = content;
    }

    public final void setEntryId(@NonNull String entryId) {
        this.entryId = entryId;
    }

    public final void setFileActionId(@Nullable String fileActionId) {
        this.fileActionId = fileActionId;
    }

    public final void setPriority(@NonNull ChatPlanPriority priority) {
        this.priority = priority;
    }

    public final void setStatus(@NonNull ChatPlanEntryStatus status) {
        this.status = status;
    }

    @Override
    @NonNull
    public String toString() {
        String actionId = this.fileActionId;
        return "ChatPlanEntry(fileActionId=" + actionId + ", entryId=" + this.entryId + ", content=" + this.content + ", status=" + this.status + ", priority=" + this.priority + ")";
    }

    /**
     * Folds the fields in declaration order with multiplier 31, passing the two remaining strings
     * through HashCombiner.mix and adding the enum hash codes of status and priority.
     */
    @Override
    public int hashCode() {
        String actionId = this.fileActionId;
        int result = (actionId == null ? 0 : actionId.hashCode()) * 31;
        result = HashCombiner.mix(this.entryId, result, 31);
        result = HashCombiner.mix(this.content, result, 31);
        result = (result + this.status.hashCode()) * 31;
        result += this.priority.hashCode();
        return result;
    }

    /**
     * Strings are compared through Equality.areEqual and the enums by reference, which is enough
     * because each enum constant exists once; this matches the fields hashCode uses.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChatPlanEntry)) {
            return false;
        } else {
            ChatPlanEntry that = (ChatPlanEntry)other;
            if (!Equality.areEqual(this.fileActionId, that.fileActionId)) {
                return false;
            } else if (!Equality.areEqual(this.entryId, that.entryId)) {
                return false;
            } else if (!Equality.areEqual(this.content, that.content)) {
                return false;
            } else if (this.status != that.status) {
                return false;
            } else {
                return this.priority == that.priority;
            }
        }
    }

    /**
     * Holds no state; its constructors differ only in parameter type.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
