/*
 * An immutable value for a queued prompt. The constructor stores five fields as given, and equals,
 * hashCode and toString read all of them. Two entries with the same id therefore differ if their
 * blocks or pin state differ.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

/**
 * A prompt waiting in a conversation's prompt queue: its id, its address (null when it has
 * none), its title, its blocks, and whether it is pinned. Compared by value.
 */
public final class ChatMessage {

    @NonNull
    public final String id;
    @Nullable
    public final String uri;
    @NonNull
    public final String title;
    @NonNull
    public final List<ChatPromptQueueBlock> blocks;
    public final boolean pinned;

    /**
     * id, title and blocks must not be null, because equals and hashCode call methods on them
     * directly; only uri may be null. The blocks list is kept by reference, so a later change to
     * that list changes this value's equality and hash.
     */
    public ChatMessage(@NonNull String id, @Nullable String uri, @NonNull String title,
            @NonNull List<ChatPromptQueueBlock> blocks, boolean pinned) {
        this.id = id;
        this.uri = uri;
        this.title = title;
        this.blocks = blocks;
        this.pinned = pinned;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatMessage)) {
            return false;
        }
        ChatMessage that = (ChatMessage) other;
        return pinned == that.pinned && id.equals(that.id) && Equality.areEqual(uri, that.uri)
                && title.equals(that.title) && blocks.equals(that.blocks);
    }

    @Override
    public int hashCode() {
        // Starts from id's hash rather than from 0; a null uri adds 0.
        int result = id.hashCode();
        result = result * 31 + (uri == null ? 0 : uri.hashCode());
        result = result * 31 + title.hashCode();
        result = result * 31 + blocks.hashCode();
        return result * 31 + Boolean.hashCode(pinned);
    }

    @Override
    public String toString() {
        return "ChatMessage(id=" + id + ", uri=" + uri + ", title=" + title + ", blocks=" + blocks
                + ", pinned=" + pinned + ")";
    }
}
