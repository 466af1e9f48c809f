/*
 * Immutable pairing of a request id with the chat composer draft content for it. It has value
 * equality over both fields and copy helpers for making changed copies.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledExtensionUse {

    @NonNull
    public final String requestId;

    @NonNull
    public final ChatComposerDraftContent content;

    public ScheduledExtensionUse(@NonNull String requestId, @NonNull ChatComposerDraftContent content) {
        this.requestId = requestId;
        this.content = content;
    }

    /**
     * Bit 1 keeps the receiver's requestId and bit 2 keeps its content. With mask 3 the result
     * equals the receiver.
     */
    public static ScheduledExtensionUse copy$default(ScheduledExtensionUse scheduledExtensionUse, String requestId, ChatComposerDraftContent chatComposerDraftContent, int mask, Object unused) {
        if ((mask & 1) != 0) {
            requestId = scheduledExtensionUse.requestId;
        }
        if ((mask & 2) != 0) {
            chatComposerDraftContent = scheduledExtensionUse.content;
        }
        return scheduledExtensionUse.copy(requestId, chatComposerDraftContent);
    }

    @NonNull
    public final String getRequestId() {
        return this.requestId;
    }

    @NonNull
    public final ChatComposerDraftContent getContent() {
        return this.content;
    }

    @NonNull
    public final ScheduledExtensionUse copy(@NonNull String requestId, @NonNull ChatComposerDraftContent content) {
        return new ScheduledExtensionUse(requestId, content);
    }

    /**
     * Positional accessors, in constructor order.
     */
    public final String component1() {
        return this.requestId;
    }

    public final ChatComposerDraftContent component2() {
        return this.content;
    }

    /**
     * Both fields compare with equals through Intrinsics.areEqual, requestId first.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduledExtensionUse)) {
            return false;
        }
        ScheduledExtensionUse scheduledExtensionUse = (ScheduledExtensionUse) other;
        if (!Intrinsics.areEqual(this.requestId, scheduledExtensionUse.requestId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, scheduledExtensionUse.content)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // requestId's hash times 31 plus content's hash. For example, hashes 2 and 5 give 2*31+5 =
        // 67. Neither field is null-checked here, so both must be set.
        return this.content.hashCode() + (this.requestId.hashCode() * 31);
    }

    @NonNull
    public String toString() {
        return "ScheduledExtensionUse(requestId=" + this.requestId + ", content=" + this.content + ")";
    }
}
