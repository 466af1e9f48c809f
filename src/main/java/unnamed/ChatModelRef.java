package unnamed;

import com.alibaba.dalrinia.core.ChatModelEntry;

/**
 * A chat model entry and its position in the catalog.
 */
public final class ChatModelRef {

    public final ChatModelEntry entry;
    public final int index;

    public ChatModelRef(ChatModelEntry entry, int index) {
        this.entry = entry;
        this.index = index;
    }

    public ChatModelEntry getEntry() {
        return entry;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatModelRef)) {
            return false;
        }
        ChatModelRef that = (ChatModelRef) other;
        return Equality.areEqual(entry, that.entry)
                && index == that.index;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = result * 31 + (entry == null ? 0 : entry.hashCode());
        result = result * 31 + Integer.hashCode(index);
        return result;
    }

    @Override
    public String toString() {
        return "ChatModelRef(entry=" + entry + ", index=" + index + ")";
    }
}
