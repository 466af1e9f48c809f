/*
 * Holds four constructor values and exposes three of them again under second names. Equality,
 * hashing and printing use only the four constructor fields.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatListeningPresentationOrigin;

/**
 * How a file that came from a listening task is presented: the task, its title and cover, and where the presentation came from.
 */
public final class ChatAttachmentName {

    public final String name;
    public final String mimeType;
    public final String path;
    public final ChatListeningPresentationOrigin origin;
    /**
     * Set to the same reference as name, so taskUuid always equals name.
     */
    public final String taskUuid;
    /**
     * Set to the same reference as mimeType.
     */
    public final String title;
    /**
     * Set to the same reference as path.
     */
    public final String cover;

    public ChatAttachmentName(String name, String mimeType, String path, ChatListeningPresentationOrigin origin) {
        this.name = name;
        this.mimeType = mimeType;
        this.path = path;
        this.origin = origin;
        this.taskUuid = name;
        this.title = mimeType;
        this.cover = path;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public ChatListeningPresentationOrigin getOrigin() {
        return origin;
    }

    /**
     * Only the four constructor fields are compared. The three aliased fields would add nothing,
     * because they always hold the same references.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatAttachmentName)) {
            return false;
        }
        ChatAttachmentName that = (ChatAttachmentName) other;
        return Equality.areEqual(name, that.name)
                && Equality.areEqual(mimeType, that.mimeType)
                && Equality.areEqual(path, that.path)
                && Equality.areEqual(origin, that.origin);
    }

    /**
     * Folds name, mimeType, path and origin with multiplier 31, and a null counts as 0.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = result * 31 + (name == null ? 0 : name.hashCode());
        result = result * 31 + (mimeType == null ? 0 : mimeType.hashCode());
        result = result * 31 + (path == null ? 0 : path.hashCode());
        result = result * 31 + (origin == null ? 0 : origin.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ChatAttachmentName(name=" + name + ", mimeType=" + mimeType + ", path=" + path + ", origin=" + origin + ")";
    }
}
