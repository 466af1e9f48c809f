/*
 * A snapshot of one attachment in the composer, built once and never changed. Its progress, phase
 * or failure is updated by building a new instance. equals and hashCode cover all fourteen
 * constructor values, so two snapshots that differ only in progress are not equal. label is set
 * from displayName and is left out of equality, the hash and toString.
 */
package unnamed;

import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentPhase;
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentRecoveryAction;
import cn.dalrinia.mobile.android.biz.chat.model.ChatComposerUploadFailure;

/**
 * An attachment of the chat composer as the screen shows it: id, name, size, type and preview, upload phase and progress, its entry in the conversation, listening reference, recovery action, upload failure and file preview.
 */
public final class AttachmentItem {

    public final String id;
    public final String displayName;
    public final long byteCount;
    public final String mimeType;
    public final String previewUri;
    public final ChatAttachmentPhase phase;
    /**
     * Nothing here links confirmedBytes to byteCount, or progressRatio to drawnProgressRatio. Each
     * is stored as passed in, with no check of range or order.
     */
    public final long confirmedBytes;
    public final double progressRatio;
    public final double drawnProgressRatio;
    public final ChatItemEntryModel entry;
    public final ChatListeningAttachmentReference listeningReference;
    public final ChatAttachmentRecoveryAction recoveryAction;
    public final ChatComposerUploadFailure uploadFailure;
    public final NativeFilePreviewDescriptor previewDescriptor;
    /**
     * Always the same string as displayName, since both are final and set from the same argument.
     */
    public final String label;

    public AttachmentItem(String id, String displayName, long byteCount, String mimeType, String previewUri, ChatAttachmentPhase phase, long confirmedBytes, double progressRatio, double drawnProgressRatio, ChatItemEntryModel entry, ChatListeningAttachmentReference listeningReference, ChatAttachmentRecoveryAction recoveryAction, ChatComposerUploadFailure uploadFailure, NativeFilePreviewDescriptor previewDescriptor) {
        this.id = id;
        this.displayName = displayName;
        this.byteCount = byteCount;
        this.mimeType = mimeType;
        this.previewUri = previewUri;
        this.phase = phase;
        this.confirmedBytes = confirmedBytes;
        this.progressRatio = progressRatio;
        this.drawnProgressRatio = drawnProgressRatio;
        this.entry = entry;
        this.listeningReference = listeningReference;
        this.recoveryAction = recoveryAction;
        this.uploadFailure = uploadFailure;
        this.previewDescriptor = previewDescriptor;
        this.label = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getByteCount() {
        return byteCount;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPreviewUri() {
        return previewUri;
    }

    public ChatAttachmentPhase getPhase() {
        return phase;
    }

    public long getConfirmedBytes() {
        return confirmedBytes;
    }

    public double getProgressRatio() {
        return progressRatio;
    }

    public double getDrawnProgressRatio() {
        return drawnProgressRatio;
    }

    public ChatItemEntryModel getEntry() {
        return entry;
    }

    public ChatListeningAttachmentReference getListeningReference() {
        return listeningReference;
    }

    public ChatAttachmentRecoveryAction getRecoveryAction() {
        return recoveryAction;
    }

    public ChatComposerUploadFailure getUploadFailure() {
        return uploadFailure;
    }

    public NativeFilePreviewDescriptor getPreviewDescriptor() {
        return previewDescriptor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AttachmentItem)) {
            return false;
        }
        AttachmentItem that = (AttachmentItem) other;
        // The ratios are compared with Double.compare, not ==. So NaN matches NaN, and 0.0 does
        // not match -0.0, which keeps equals in line with Double.hashCode below.
        return Equality.areEqual(id, that.id)
                && Equality.areEqual(displayName, that.displayName)
                && byteCount == that.byteCount
                && Equality.areEqual(mimeType, that.mimeType)
                && Equality.areEqual(previewUri, that.previewUri)
                && Equality.areEqual(phase, that.phase)
                && confirmedBytes == that.confirmedBytes
                && Double.compare(progressRatio, that.progressRatio) == 0
                && Double.compare(drawnProgressRatio, that.drawnProgressRatio) == 0
                && Equality.areEqual(entry, that.entry)
                && Equality.areEqual(listeningReference, that.listeningReference)
                && Equality.areEqual(recoveryAction, that.recoveryAction)
                && Equality.areEqual(uploadFailure, that.uploadFailure)
                && Equality.areEqual(previewDescriptor, that.previewDescriptor);
    }

    @Override
    public int hashCode() {
        // An item whose references are all null and whose numbers are all 0 hashes to 0, because
        // each of those terms adds 0.
        int result = 0;
        result = result * 31 + (id == null ? 0 : id.hashCode());
        result = result * 31 + (displayName == null ? 0 : displayName.hashCode());
        // Long.hashCode folds the high 32 bits into the low 32 bits. 5 gives 5, and 2^32 gives 1.
        result = result * 31 + Long.hashCode(byteCount);
        result = result * 31 + (mimeType == null ? 0 : mimeType.hashCode());
        result = result * 31 + (previewUri == null ? 0 : previewUri.hashCode());
        result = result * 31 + (phase == null ? 0 : phase.hashCode());
        result = result * 31 + Long.hashCode(confirmedBytes);
        // Double.hashCode hashes the value's bits, so ratios that Double.compare treats as equal
        // get the same hash.
        result = result * 31 + Double.hashCode(progressRatio);
        result = result * 31 + Double.hashCode(drawnProgressRatio);
        result = result * 31 + (entry == null ? 0 : entry.hashCode());
        result = result * 31 + (listeningReference == null ? 0 : listeningReference.hashCode());
        result = result * 31 + (recoveryAction == null ? 0 : recoveryAction.hashCode());
        result = result * 31 + (uploadFailure == null ? 0 : uploadFailure.hashCode());
        result = result * 31 + (previewDescriptor == null ? 0 : previewDescriptor.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // label is not printed because it repeats displayName. Every other field is printed with
        // its own toString.
        return "AttachmentItem(id=" + id + ", displayName=" + displayName + ", byteCount=" + byteCount + ", mimeType=" + mimeType + ", previewUri=" + previewUri + ", phase=" + phase + ", confirmedBytes=" + confirmedBytes + ", progressRatio=" + progressRatio + ", drawnProgressRatio=" + drawnProgressRatio + ", entry=" + entry + ", listeningReference=" + listeningReference + ", recoveryAction=" + recoveryAction + ", uploadFailure=" + uploadFailure + ", previewDescriptor=" + previewDescriptor + ")";
    }
}
