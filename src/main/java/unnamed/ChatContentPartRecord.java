/*
 * Holds one content part as a kind, two longs and an update value. It also exposes each value a
 * second time under another name. Equality, hashing and printing use only the first four names.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatContentPartKind;
import com.alibaba.dalrinia.core.ChatUpdate;

/**
 * One part of a chat content entry: its kind, its group and parent group, and its value; the converter reads the same fields as kind, position, length and content.
 */
public final class ChatContentPartRecord {

    public final ChatContentPartKind key;
    public final long groupId;
    public final long parentGroupId;
    public final ChatUpdate value;
    /**
     * kind, position, length and content are set to key, groupId, parentGroupId and value in that
     * order, so each pair always holds the same value.
     */
    public final ChatContentPartKind kind;
    public final long position;
    public final long length;
    public final ChatUpdate content;

    public ChatContentPartRecord(ChatContentPartKind key, long groupId, long parentGroupId, ChatUpdate value) {
        this.key = key;
        this.groupId = groupId;
        this.parentGroupId = parentGroupId;
        this.value = value;
        this.kind = key;
        this.position = groupId;
        this.length = parentGroupId;
        this.content = value;
    }

    public ChatContentPartKind getKey() {
        return key;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getParentGroupId() {
        return parentGroupId;
    }

    public ChatUpdate getValue() {
        return value;
    }

    /**
     * The two longs are compared with ==, and key and value are compared through
     * Equality.areEqual. The aliased fields are not checked, since they mirror these.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatContentPartRecord)) {
            return false;
        }
        ChatContentPartRecord that = (ChatContentPartRecord) other;
        return Equality.areEqual(key, that.key)
                && groupId == that.groupId
                && parentGroupId == that.parentGroupId
                && Equality.areEqual(value, that.value);
    }

    /**
     * Long.hashCode folds both halves of each long. A null key or value counts as 0.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = result * 31 + (key == null ? 0 : key.hashCode());
        result = result * 31 + Long.hashCode(groupId);
        result = result * 31 + Long.hashCode(parentGroupId);
        result = result * 31 + (value == null ? 0 : value.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ChatContentPartRecord(key=" + key + ", groupId=" + groupId + ", parentGroupId=" + parentGroupId + ", value=" + value + ")";
    }
}
