package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatFileUploadPhase;
import com.alibaba.dalrinia.core.FileFailure;

import kotlin.ULong;

/**
 * The progress of a chat file upload as the core reports it: its phase, the bytes uploaded and the
 * total (each null until known), a detail text (null when there is none) and the failure of a
 * failed upload. Compared by value.
 */
public final class ChatFileUploadState {

    @NonNull
    public final ChatFileUploadPhase phase;
    @Nullable
    public final ULong uploadedBytes;
    @Nullable
    public final ULong totalBytes;
    @Nullable
    public final String detail;
    @Nullable
    public final FileFailure failure;

    public ChatFileUploadState(@NonNull ChatFileUploadPhase phase, @Nullable ULong uploadedBytes,
            @Nullable ULong totalBytes, @Nullable String detail, @Nullable FileFailure failure) {
        this.phase = phase;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
        this.detail = detail;
        this.failure = failure;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatFileUploadState)) {
            return false;
        }
        ChatFileUploadState that = (ChatFileUploadState) other;
        return phase == that.phase && Equality.areEqual(uploadedBytes, that.uploadedBytes)
                && Equality.areEqual(totalBytes, that.totalBytes) && Equality.areEqual(detail, that.detail)
                && Equality.areEqual(failure, that.failure);
    }

    @Override
    public int hashCode() {
        int result = phase.hashCode();
        result = result * 31 + (uploadedBytes == null ? 0 : uploadedBytes.hashCode());
        result = result * 31 + (totalBytes == null ? 0 : totalBytes.hashCode());
        result = result * 31 + (detail == null ? 0 : detail.hashCode());
        return result * 31 + (failure == null ? 0 : failure.hashCode());
    }

    @Override
    public String toString() {
        return "ChatFileUploadState(phase=" + phase + ", uploadedBytes=" + uploadedBytes + ", totalBytes="
                + totalBytes + ", detail=" + detail + ", failure=" + failure + ")";
    }
}
