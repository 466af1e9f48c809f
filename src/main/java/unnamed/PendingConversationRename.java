package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * A conversation whose rename the directory is waiting on: the session and the title it had when
 * the rename was asked for. While one is pending, a confirmed rename counts as not yet accepted
 * (ConfirmRename). Equality and hashing cover both fields.
 */
public final class PendingConversationRename {
    @NonNull
    public final String sessionId;

    @Nullable
    public final String title;

    public PendingConversationRename(@NonNull String sessionId, @Nullable String title) {
        sessionId.getClass();
        this.sessionId = sessionId;
        this.title = title;
    }

    @NonNull
    public final String getSessionId() {
        return this.sessionId;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingConversationRename)) {
            return false;
        }
        PendingConversationRename other = (PendingConversationRename) obj;
        return ObjectChecks.areEqual(this.sessionId, other.sessionId) && ObjectChecks.areEqual(this.title, other.title);
    }

    public int hashCode() {
        return this.sessionId.hashCode() * 31 + (this.title == null ? 0 : this.title.hashCode());
    }

    @NonNull
    public String toString() {
        return "PendingConversationRename(sessionId=" + this.sessionId + ", title=" + this.title + ')';
    }
}
