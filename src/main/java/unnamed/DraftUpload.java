/*
 * A value of one scheduled draft upload, built only by the constructor; its eleven fields are
 * final and readable both directly and through getters. equals and hashCode use all eleven fields.
 * Two uploads with the same id but a different status, retry count or pause flag are therefore
 * unequal. toString prints every field in declaration order.
 */
package unnamed;

import com.alibaba.dalrinia.core.ScheduledUploadStatus;
import kotlin.UInt;
import kotlin.ULong;

/**
 * A scheduled upload of a draft: its id, file name, size and file, retry count, whether it is paused, times, type and status.
 */
public final class DraftUpload {

    public final String uploadId;
    public final String fileName;
    /**
     * fileSize and retryCount are Kotlin unsigned types, seen from Java as boxed ULong and UInt
     * objects. They compare by their own equals and hash by their own hashCode.
     */
    public final ULong fileSize;
    public final DraftFile file;
    public final UInt retryCount;
    public final boolean paused;
    /**
     * createdAt, startedAt and expiresAt are plain longs with no unit fixed here. equals compares
     * them with == and hashCode hashes them with Long.hashCode.
     */
    public final long createdAt;
    public final String mimeType;
    public final long startedAt;
    public final long expiresAt;
    public final ScheduledUploadStatus status;

    /**
     * Takes the values in field order and checks none of them, so any reference field may be null.
     */
    public DraftUpload(String uploadId, String fileName, ULong fileSize, DraftFile file, UInt retryCount, boolean paused, long createdAt, String mimeType, long startedAt, long expiresAt, ScheduledUploadStatus status) {
        this.uploadId = uploadId;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.file = file;
        this.retryCount = retryCount;
        this.paused = paused;
        this.createdAt = createdAt;
        this.mimeType = mimeType;
        this.startedAt = startedAt;
        this.expiresAt = expiresAt;
        this.status = status;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getFileName() {
        return fileName;
    }

    public ULong getFileSize() {
        return fileSize;
    }

    public DraftFile getFile() {
        return file;
    }

    public UInt getRetryCount() {
        return retryCount;
    }

    public boolean isPaused() {
        return paused;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public ScheduledUploadStatus getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false before any field is read.
        if (!(other instanceof DraftUpload)) {
            return false;
        }
        DraftUpload that = (DraftUpload) other;
        // Primitives compare with == and reference fields through Equality.areEqual. The && chain
        // stops at the first field that differs.
        return Equality.areEqual(uploadId, that.uploadId)
                && Equality.areEqual(fileName, that.fileName)
                && Equality.areEqual(fileSize, that.fileSize)
                && Equality.areEqual(file, that.file)
                && Equality.areEqual(retryCount, that.retryCount)
                && paused == that.paused
                && createdAt == that.createdAt
                && Equality.areEqual(mimeType, that.mimeType)
                && startedAt == that.startedAt
                && expiresAt == that.expiresAt
                && Equality.areEqual(status, that.status);
    }

    @Override
    public int hashCode() {
        // Folds each field in declaration order as result * 31 + hash, using 0 for a null field;
        // int overflow simply wraps. For example, with uploadId null and fileName "a", the first
        // two steps give 0 and then 0 * 31 + 97 = 97.
        int result = 0;
        result = result * 31 + (uploadId == null ? 0 : uploadId.hashCode());
        result = result * 31 + (fileName == null ? 0 : fileName.hashCode());
        result = result * 31 + (fileSize == null ? 0 : fileSize.hashCode());
        result = result * 31 + (file == null ? 0 : file.hashCode());
        result = result * 31 + (retryCount == null ? 0 : retryCount.hashCode());
        // Boolean.hashCode gives 1231 for true and 1237 for false. Long.hashCode xors the high and
        // low 32 bits of the long.
        result = result * 31 + Boolean.hashCode(paused);
        result = result * 31 + Long.hashCode(createdAt);
        result = result * 31 + (mimeType == null ? 0 : mimeType.hashCode());
        result = result * 31 + Long.hashCode(startedAt);
        result = result * 31 + Long.hashCode(expiresAt);
        result = result * 31 + (status == null ? 0 : status.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // A null field prints as the text null through string concatenation.
        return "DraftUpload(uploadId=" + uploadId + ", fileName=" + fileName + ", fileSize=" + fileSize + ", file=" + file + ", retryCount=" + retryCount + ", paused=" + paused + ", createdAt=" + createdAt + ", mimeType=" + mimeType + ", startedAt=" + startedAt + ", expiresAt=" + expiresAt + ", status=" + status + ")";
    }
}
