/*
 * Pairs a listening-attachment candidate with the reason it was skipped, both non-null, as a
 * mutable value object. Construction, copy and the setters run Kotlin null checks first, so
 * neither field can hold null. copy$default rebuilds through copy and so keeps the same checks.
 * equals, hashCode and toString cover exactly the two fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatListeningAttachmentSkipReason;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatSkippedListeningAttachment {
    @NonNull
    public ChatListeningAttachmentCandidate candidate;
    @NonNull
    public ChatListeningAttachmentSkipReason reason;
    @NonNull
    public static final Companion Companion = new Companion(0);

    public ChatSkippedListeningAttachment(@NonNull ChatListeningAttachmentCandidate candidate, @NonNull ChatListeningAttachmentSkipReason reason) {
        Intrinsics.checkNotNullParameter(candidate, "candidate");
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.candidate = candidate;
        this.reason = reason;
    }

    // Each set bit of mask keeps the source's value for that position.
    public static ChatSkippedListeningAttachment copy$default(ChatSkippedListeningAttachment source, ChatListeningAttachmentCandidate candidate, ChatListeningAttachmentSkipReason reason, int mask, Object marker) {
        // Example: mask 1 keeps the source's candidate and uses the given reason; with mask 0 both
        // arguments are used as passed.
        if ((mask & 1) != 0) {
            candidate = source.candidate;
        }
        if ((mask & 2) != 0) {
            reason = source.reason;
        }
        return source.copy(candidate, reason);
    }

    @NonNull
    public final ChatListeningAttachmentCandidate component1() {
        return this.candidate;
    }

    @NonNull
    public final ChatListeningAttachmentSkipReason component2() {
        return this.reason;
    }

    @NonNull
    public final ChatSkippedListeningAttachment copy(@NonNull ChatListeningAttachmentCandidate candidate, @NonNull ChatListeningAttachmentSkipReason reason) {
        Intrinsics.checkNotNullParameter(candidate, "candidate");
        Intrinsics.checkNotNullParameter(reason, "reason");
        return new ChatSkippedListeningAttachment(candidate, reason);
    }

    /**
     * The candidate is compared through Equality.areEqual but the reason by reference, so two
     * instances match only when they hold the very same reason object.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatSkippedListeningAttachment)) {
            return false;
        }
        ChatSkippedListeningAttachment other = (ChatSkippedListeningAttachment) obj;
        if (Equality.areEqual(this.candidate, other.candidate) && this.reason == other.reason) {
            return true;
        }
        return false;
    }

    @NonNull
    public final ChatListeningAttachmentCandidate getCandidate() {
        return this.candidate;
    }

    @NonNull
    public final ChatListeningAttachmentSkipReason getReason() {
        return this.reason;
    }

    /**
     * The hash is the candidate hash times 31 plus the reason hash; a candidate hash of 2 and a
     * reason hash of 7 give 69.
     */
    @Override
    public int hashCode() {
        return (this.candidate.hashCode() * 31) + this.reason.hashCode();
    }

    /**
     * A setter change alters equals and hashCode at once, so mutate only while the object is not a
     * key in a hash-based collection.
     */
    public final void setCandidate(@NonNull ChatListeningAttachmentCandidate candidate) {
        Intrinsics.checkNotNullParameter(candidate, "<set-?>");
        this.candidate = candidate;
    }

    public final void setReason(@NonNull ChatListeningAttachmentSkipReason reason) {
        Intrinsics.checkNotNullParameter(reason, "<set-?>");
        this.reason = reason;
    }

    @Override
    @NonNull
    public String toString() {
        // Relies on each field's own toString for the text between the labels.
        return "ChatSkippedListeningAttachment(candidate=" + this.candidate + ", reason=" + this.reason + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
