package unnamed;

import com.alibaba.dalrinia.core.FeedbackFailure;
import com.alibaba.dalrinia.core.FeedbackStage;
import java.util.Objects;
import kotlin.UByte;

/**
 * The feedback bridge's state, as FeedbackBridge.snapshot() and the feedback listener hand it on:
 * the draft, the submission stage, the upload progress in percent (null while unknown), an
 * optional status message, the bytes uploaded of the total, whether the submission can still be
 * cancelled, and the failure, if any. The constructor takes the fields in the converter's wire
 * order (FfiConverterTypeRecord).
 */
public final class FeedbackSnapshot {

    public final FeedbackDraft draft;
    public final FeedbackStage stage;
    public final UByte progress;
    public final String message;
    public final long uploadedBytes;
    public final long totalBytes;
    public final boolean cancellable;
    public final FeedbackFailure failure;

    public FeedbackSnapshot(FeedbackDraft draft, FeedbackStage stage, UByte progress, String message,
            long uploadedBytes, long totalBytes, boolean cancellable, FeedbackFailure failure) {
        this.draft = draft;
        this.stage = stage;
        this.progress = progress;
        this.message = message;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
        this.cancellable = cancellable;
        this.failure = failure;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedbackSnapshot)) {
            return false;
        }
        FeedbackSnapshot other = (FeedbackSnapshot) obj;
        return Objects.equals(draft, other.draft) && stage == other.stage && Objects.equals(progress, other.progress)
                && Objects.equals(message, other.message) && uploadedBytes == other.uploadedBytes
                && totalBytes == other.totalBytes && cancellable == other.cancellable
                && Objects.equals(failure, other.failure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(draft, stage, progress, message, uploadedBytes, totalBytes, cancellable, failure);
    }

    @Override
    public String toString() {
        return "FeedbackSnapshot(draft=" + draft + ", stage=" + stage + ", progress=" + progress + ", message="
                + message + ", uploadedBytes=" + uploadedBytes + ", totalBytes=" + totalBytes + ", cancellable="
                + cancellable + ", failure=" + failure + ')';
    }
}
