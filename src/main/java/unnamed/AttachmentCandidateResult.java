/*
 * Pairs the attachments a selection keeps with those it skipped. Both lists are stored as passed
 * in, without copying, so changes made through them later show here and change equals and
 * hashCode. Equality and the hash come from the two lists.
 */
package unnamed;

import java.util.List;

/**
 * The attachments a selection yields and those it had to skip.
 */
public final class AttachmentCandidateResult {

    public final List<ChatAttachmentCandidate2> items;
    public final List<SkippedAttachment> skippedAttachments;

    public AttachmentCandidateResult(List<ChatAttachmentCandidate2> items, List<SkippedAttachment> skippedAttachments) {
        this.items = items;
        this.skippedAttachments = skippedAttachments;
    }

    public List<ChatAttachmentCandidate2> getItems() {
        return items;
    }

    public List<SkippedAttachment> getSkippedAttachments() {
        return skippedAttachments;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AttachmentCandidateResult)) {
            return false;
        }
        AttachmentCandidateResult that = (AttachmentCandidateResult) other;
        // Lists compare element by element, in order, so the same items in a different order are
        // not equal.
        return Equality.areEqual(items, that.items)
                && Equality.areEqual(skippedAttachments, that.skippedAttachments);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // A null list adds 0. If both are null, the hash is 0.
        result = result * 31 + (items == null ? 0 : items.hashCode());
        result = result * 31 + (skippedAttachments == null ? 0 : skippedAttachments.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AttachmentCandidateResult(items=" + items + ", skippedAttachments=" + skippedAttachments + ")";
    }
}
