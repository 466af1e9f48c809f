/*
 * Pairs a skipped attachment candidate with its skip reason and compares the pair by value. Either
 * part may be null.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatAttachmentSkipReason;

import java.util.Objects;

/**
 * An attachment candidate the core left out, with the reason it was skipped.
 */
public final class SkippedAttachment {
    public final ChatAttachmentCandidate result;
    public final ChatAttachmentSkipReason reason;

    public SkippedAttachment(ChatAttachmentCandidate result, ChatAttachmentSkipReason reason) {
        this.result = result;
        this.reason = reason;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SkippedAttachment)) {
            return false;
        }
        SkippedAttachment that = (SkippedAttachment) other;
        // Both parts must match, with null matching null, so the same candidate skipped for two
        // different reasons gives two unequal objects.
        return Objects.equals(result, that.result) && Objects.equals(reason, that.reason);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, which keeps hashing consistent with it.
        return Objects.hash(result, reason);
    }

    @Override
    public String toString() {
        return "SkippedAttachment(result=" + result + ", reason=" + reason + ')';
    }
}
