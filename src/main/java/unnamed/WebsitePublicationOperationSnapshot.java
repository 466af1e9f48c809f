package unnamed;

import com.alibaba.dalrinia.core.WebsiteFailure;
import com.alibaba.dalrinia.core.WebsitePublicationPhase;
import java.util.Objects;

/**
 * A website publication operation as the native side reports it: its id, the phase it has reached, the failure
 * that ended it (null while none), and the sequence number of the last notice it raised. Read and written
 * by FfiConverterWebsitePublicationRecord in this field order.
 */
public final class WebsitePublicationOperationSnapshot {
    public final String operationId;
    public final WebsitePublicationPhase phase;
    public final WebsiteFailure failure;
    public final long noticeSequence;

    public WebsitePublicationOperationSnapshot(String operationId, WebsitePublicationPhase phase, WebsiteFailure failure, long noticeSequence) {
        this.operationId = operationId;
        this.phase = phase;
        this.failure = failure;
        this.noticeSequence = noticeSequence;
    }

    public final String getOperationId() {
        return this.operationId;
    }

    public final WebsitePublicationPhase getPhase() {
        return this.phase;
    }

    public final WebsiteFailure getFailure() {
        return this.failure;
    }

    public final long getNoticeSequence() {
        return this.noticeSequence;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebsitePublicationOperationSnapshot)) {
            return false;
        }
        WebsitePublicationOperationSnapshot other = (WebsitePublicationOperationSnapshot) obj;
        return Objects.equals(this.operationId, other.operationId) && Objects.equals(this.phase, other.phase) && Objects.equals(this.failure, other.failure) && this.noticeSequence == other.noticeSequence;
    }

    @Override
    public int hashCode() {
        int result = this.operationId.hashCode();
        result = result * 31 + this.phase.hashCode();
        result = result * 31 + (this.failure == null ? 0 : this.failure.hashCode());
        result = result * 31 + Long.hashCode(this.noticeSequence);
        return result;
    }

    @Override
    public String toString() {
        return "WebsitePublicationOperationSnapshot(" + "operationId=" + this.operationId + ", " + "phase=" + this.phase + ", " + "failure=" + this.failure + ", " + "noticeSequence=" + this.noticeSequence + ")";
    }
}
