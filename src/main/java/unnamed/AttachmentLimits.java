package unnamed;

/** Limits on how many attachments a message takes. */
public final class AttachmentLimits {

    private AttachmentLimits() {
    }

    /** How many of the requested attachments fit in the free slots (none when no slot is free). */
    public static int clampCount(int requested, int availableSlots) {
        return Math.max(0, Math.min(requested, availableSlots));
    }
}
