/*
 * Immutable value holding a required taskUuid and an optional title and cover. It has data-class
 * style members: getters, component1 to component3 in the order taskUuid, title, cover, copy, and
 * copy$default, which takes a bitmask of fields to keep. equals, hashCode and toString all use the
 * three fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ChatListeningPresentation {
    @Nullable
    public final String cover;
    /**
     * Not checked at runtime, but hashCode calls taskUuid.hashCode(), so a null here throws
     * NullPointerException there.
     */
    @NonNull
    public final String taskUuid;
    @Nullable
    public final String title;

    @NonNull
    public final String getTaskUuid() {
        return taskUuid;
    }

    @Nullable
    public final String getTitle() {
        return title;
    }

    @Nullable
    public final String getCover() {
        return cover;
    }

    @NonNull
    public final String component1() {
        return taskUuid;
    }

    @Nullable
    public final String component2() {
        return title;
    }

    @Nullable
    public final String component3() {
        return cover;
    }

    public ChatListeningPresentation(@NonNull String taskUuid, @Nullable String title, @Nullable String cover) {
        this.taskUuid = taskUuid;
        this.title = title;
        this.cover = cover;
    }

    /**
     * Mask bit 1 keeps the original taskUuid, bit 2 the title and bit 4 the cover; clear bits use
     * the passed argument. Example: mask 5 with title "New" keeps taskUuid and cover and sets
     * title to "New". The last parameter is ignored.
     */
    public static ChatListeningPresentation copy$default(ChatListeningPresentation chatListeningPresentation, String taskUuid, String title, String cover, int mask, Object unused) {
        if ((mask & 1) != 0) {
            taskUuid = chatListeningPresentation.taskUuid;
        }
        if ((mask & 2) != 0) {
            title = chatListeningPresentation.title;
        }
        if ((mask & 4) != 0) {
            cover = chatListeningPresentation.cover;
        }
        return chatListeningPresentation.copy(taskUuid, title, cover);
    }

    @NonNull
    public final ChatListeningPresentation copy(@NonNull String taskUuid, @Nullable String title, @Nullable String cover) {
        return new ChatListeningPresentation(taskUuid, title, cover);
    }


    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatListeningPresentation)) {
            return false;
        }
        ChatListeningPresentation chatListeningPresentation = (ChatListeningPresentation) other;
        if (!Intrinsics.areEqual(this.taskUuid, chatListeningPresentation.taskUuid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, chatListeningPresentation.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cover, chatListeningPresentation.cover)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computes (h(taskUuid)*31 + h(title))*31 + h(cover), with null counted as 0. Example:
        // taskUuid "a" (97) with no title or cover gives 97*31*31 = 93217. Equal objects hash
        // equally.
        int hash = this.taskUuid.hashCode() * 31;
        String title = this.title;
        int withTitle = (hash + (title == null ? 0 : title.hashCode())) * 31;
        String cover = this.cover;
        return withTitle + (cover != null ? cover.hashCode() : 0);
    }


    @Override
    @NonNull
    public String toString() {
        // Null title or cover prints as "null".
        return "ChatListeningPresentation(taskUuid=" + this.taskUuid + ", title=" + this.title + ", cover=" + this.cover + ')';
    }
}
