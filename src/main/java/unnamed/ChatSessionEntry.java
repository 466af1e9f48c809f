/*
 * An immutable five-field value for a session-table entry. The constructor stores the fields as
 * given, and each can be read directly or through its getter. equals, hashCode and toString use
 * all five fields in declaration order, and any reference field may be null.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatSessionKind;

/**
 * An entry of the chat session table: its kind, schedule context and text, and two flags.
 */
public final class ChatSessionEntry {

    public final ChatSessionKind kind;
    public final boolean firstFlag;
    public final ScheduleSessionContext entity;
    public final boolean secondFlag;
    public final String text;

    public ChatSessionEntry(ChatSessionKind kind, boolean firstFlag, ScheduleSessionContext entity, boolean secondFlag, String text) {
        this.kind = kind;
        this.firstFlag = firstFlag;
        this.entity = entity;
        this.secondFlag = secondFlag;
        this.text = text;
    }

    public ChatSessionKind getKind() {
        return kind;
    }

    public boolean isFirstFlag() {
        return firstFlag;
    }

    public ScheduleSessionContext getEntity() {
        return entity;
    }

    public boolean isSecondFlag() {
        return secondFlag;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatSessionEntry)) {
            return false;
        }
        ChatSessionEntry that = (ChatSessionEntry) other;
        // Two entries are equal only when kind, context and text match and both flags are the
        // same; the flags are compared with ==.
        return Equality.areEqual(kind, that.kind)
                && firstFlag == that.firstFlag
                && Equality.areEqual(entity, that.entity)
                && secondFlag == that.secondFlag
                && Equality.areEqual(text, that.text);
    }

    @Override
    public int hashCode() {
        // Computes result * 31 + fieldHash starting from 0. A null field adds 0, and
        // Boolean.hashCode gives 1231 for true and 1237 for false. With kind, entity and text
        // null, firstFlag true and secondFlag false, the steps give 0, 1231, 38161, 1184228 and
        // finally 36711068.
        int result = 0;
        result = result * 31 + (kind == null ? 0 : kind.hashCode());
        result = result * 31 + Boolean.hashCode(firstFlag);
        result = result * 31 + (entity == null ? 0 : entity.hashCode());
        result = result * 31 + Boolean.hashCode(secondFlag);
        result = result * 31 + (text == null ? 0 : text.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ChatSessionEntry(kind=" + kind + ", firstFlag=" + firstFlag + ", entity=" + entity + ", secondFlag=" + secondFlag + ", text=" + text + ")";
    }
}
