/*
 * Holds one snapshot of a conversation's prompt queue in eleven final fields, set once by the
 * constructor and not changed afterwards. Equality and hashing both go by value over all eleven
 * fields, so two snapshots with the same content compare equal whatever their identity.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatPromptQueueCapability;
import com.alibaba.dalrinia.core.ChatPromptQueueFailure;

import java.util.List;
import java.util.Objects;

/**
 * A conversation's prompt queue as the core reports it, in the order FfiConverterTypeSessionState
 * reads it: the conversation, its title, what the queue can do, three flags, the last and the
 * pending failure, the queued prompts, the submissions and the edit in progress.
 */
public final class SessionState {
    @NonNull
    public final String sessionId;
    @NonNull
    public final String title;
    @NonNull
    public final ChatPromptQueueCapability state;
    public final boolean isActive;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    @Nullable
    public final ChatPromptQueueFailure lastFailure;
    @Nullable
    public final ChatPromptQueueFailure pendingFailure;
    @NonNull
    public final List<ChatMessage> items;
    @NonNull
    public final List<ChatPromptQueueSubmission> entries;
    @Nullable
    public final SessionInfo extra;

    public SessionState(@NonNull String sessionId, @NonNull String title, @NonNull ChatPromptQueueCapability state,
            boolean isActive, boolean secondFlag, boolean thirdFlag, @Nullable ChatPromptQueueFailure lastFailure,
            @Nullable ChatPromptQueueFailure pendingFailure, @NonNull List<ChatMessage> items,
            @NonNull List<ChatPromptQueueSubmission> entries, @Nullable SessionInfo extra) {
        // Each argument is stored as given, with no null check and no list copy, so a list later
        // changed by whoever passed it in also changes this snapshot.
        this.sessionId = sessionId;
        this.title = title;
        this.state = state;
        this.isActive = isActive;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.lastFailure = lastFailure;
        this.pendingFailure = pendingFailure;
        this.items = items;
        this.entries = entries;
        this.extra = extra;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionState)) {
            return false;
        }
        SessionState that = (SessionState) other;
        // The three boolean flags are compared first, so mismatched flags end the check early.
        // sessionId, title, items and entries call equals directly and so must be non-null on this
        // side. state, both failures and extra go through Objects.equals, where two nulls count as
        // equal.
        return isActive == that.isActive && secondFlag == that.secondFlag && thirdFlag == that.thirdFlag
                && sessionId.equals(that.sessionId) && title.equals(that.title) && Objects.equals(state, that.state)
                && Objects.equals(lastFailure, that.lastFailure) && Objects.equals(pendingFailure, that.pendingFailure)
                && items.equals(that.items) && entries.equals(that.entries) && Objects.equals(extra, that.extra);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal snapshots share a hash, and the two
        // lists hash by their contents.
        return Objects.hash(sessionId, title, state, isActive, secondFlag, thirdFlag, lastFailure, pendingFailure, items,
                entries, extra);
    }
}
