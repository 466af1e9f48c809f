/*
 * Holds an immutable value naming an attachment's path, display name and ChatListeningSourcePart,
 * and compares and hashes it by those three values. Four more public fields repeat the same values
 * under other names.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatListeningSourcePart;

/**
 * Where a file of a listening task came from: the task, its title and the part (transcript or summary).
 */
public final class AttachmentLocator {

    public final String path;
    public final String displayName;
    public final ChatListeningSourcePart source;
    public final String taskUuid;
    public final String title;
    public final String sourceName;
    public final ChatListeningSourcePart sourcePart;

    public AttachmentLocator(String path, String displayName, ChatListeningSourcePart source) {
        this.path = path;
        this.displayName = displayName;
        this.source = source;
        // taskUuid, title, sourceName and sourcePart are only copies of the three constructor
        // arguments. So taskUuid always equals path, title and sourceName both equal displayName,
        // and sourcePart equals source.
        this.taskUuid = path;
        this.title = displayName;
        this.sourceName = displayName;
        this.sourcePart = source;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ChatListeningSourcePart getSource() {
        return source;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AttachmentLocator)) {
            return false;
        }
        AttachmentLocator that = (AttachmentLocator) other;
        // Only the three constructor values are compared, because the copied fields follow from
        // them and would add nothing.
        return Equality.areEqual(path, that.path)
                && Equality.areEqual(displayName, that.displayName)
                && Equality.areEqual(source, that.source);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Each value is folded in with multiplier 31, and null counts as 0: a path of "a" (hash
        // 97) with the rest null gives 97, then 3007, then 93217.
        result = result * 31 + (path == null ? 0 : path.hashCode());
        result = result * 31 + (displayName == null ? 0 : displayName.hashCode());
        result = result * 31 + (source == null ? 0 : source.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AttachmentLocator(path=" + path + ", displayName=" + displayName + ", source=" + source + ")";
    }
}
