/*
 * Mutable value describing an attachment by id, file name, byte count, MIME type and a seed
 * string, shaped as a Kotlin data class with getters, setters, componentN accessors, copy and
 * value-based equals, hashCode and toString. Every setter and copy reject a null string through
 * getClass before storing it. All five fields take part in equals and hashCode, so mutating one
 * through a setter while the object is a key in a hash-based map or set leaves it filed under its
 * old hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DesktopRemoteAttachmentInput {

    @NonNull
    public static final Companion COMPANION = new Companion(0);

    @NonNull
    public String attachmentId;

    @NonNull
    public String fileName;

    /**
     * byteCount is not checked, so zero or a negative value is stored as given.
     */
    public long byteCount;

    @NonNull
    public String mimeType;

    @NonNull
    public String uploadNameSeed;

    public DesktopRemoteAttachmentInput(@NonNull String attachmentId, @NonNull String fileName, long byteCount, @NonNull String mimeType, @NonNull String uploadNameSeed) {
        CheckParameterIsNotNull.requireNonNull(attachmentId, fileName, mimeType, uploadNameSeed);
        this.attachmentId = attachmentId;
        this.fileName = fileName;
        this.byteCount = byteCount;
        this.mimeType = mimeType;
        this.uploadNameSeed = uploadNameSeed;
    }

    /**
     * The marker is ignored; this simply delegates to the main constructor with the same five
     * values.
     */
    public DesktopRemoteAttachmentInput(String attachmentId, String fileName, long byteCount, String mimeType, String uploadNameSeed, DefaultConstructorMarker marker) {
        this(attachmentId, fileName, byteCount, mimeType, uploadNameSeed);
    }

    @NonNull
    public final String getAttachmentId() {
        return this.attachmentId;
    }

    @NonNull
    public final String getFileName() {
        return this.fileName;
    }

    public final long getByteCount() {
        return this.byteCount;
    }

    @NonNull
    public final String getMimeType() {
        return this.mimeType;
    }

    @NonNull
    public final String getUploadNameSeed() {
        return this.uploadNameSeed;
    }

    @NonNull
    public final String component1() {
        return this.attachmentId;
    }

    @NonNull
    public final String component2() {
        return this.fileName;
    }

    public final long component3() {
        return this.byteCount;
    }

    @NonNull
    public final String component4() {
        return this.mimeType;
    }

    @NonNull
    public final String component5() {
        return this.uploadNameSeed;
    }

    public final void setAttachmentId(@NonNull String attachmentId) {
        // getClass throws NullPointerException on null before the field is changed, so a failed
        // call leaves the old value in place.
        attachmentId.getClass();
        this.attachmentId = attachmentId;
    }

    /**
     * No range check here, unlike the null checks in the string setters.
     */
    public final void setByteCount(long byteCount) {
        this.byteCount = byteCount;
    }

    public final void setFileName(@NonNull String fileName) {
        fileName.getClass();
        this.fileName = fileName;
    }

    public final void setMimeType(@NonNull String mimeType) {
        mimeType.getClass();
        this.mimeType = mimeType;
    }

    public final void setUploadNameSeed(@NonNull String uploadNameSeed) {
        uploadNameSeed.getClass();
        this.uploadNameSeed = uploadNameSeed;
    }

    @NonNull
    public final DesktopRemoteAttachmentInput copy(@NonNull String attachmentId, @NonNull String fileName, long byteCount, @NonNull String mimeType, @NonNull String uploadNameSeed) {
        attachmentId.getClass();
        fileName.getClass();
        mimeType.getClass();
        uploadNameSeed.getClass();
        return new DesktopRemoteAttachmentInput(attachmentId, fileName, byteCount, mimeType, uploadNameSeed);
    }

    public static DesktopRemoteAttachmentInput copy$default(DesktopRemoteAttachmentInput input, String attachmentId, String fileName, long byteCount, String mimeType, String uploadNameSeed, int mask, Object marker) {
        // Bits 1, 2, 4, 8 and 16 select the current attachmentId, fileName, byteCount, mimeType
        // and uploadNameSeed of input in place of the argument; for example mask 23 (1 + 2 + 4 +
        // 16) keeps every field but mimeType, so the copy differs only in its MIME type. marker is
        // not read.
        return input.copy((mask & 1) != 0 ? input.attachmentId : attachmentId, (mask & 2) != 0 ? input.fileName : fileName, (mask & 4) != 0 ? input.byteCount : byteCount, (mask & 8) != 0 ? input.mimeType : mimeType, (mask & 16) != 0 ? input.uploadNameSeed : uploadNameSeed);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("DesktopRemoteAttachmentInput(attachmentId=");
        sb.append(this.attachmentId);
        sb.append(", fileName=");
        sb.append(this.fileName);
        sb.append(", byteCount=");
        // LongAppender receives the byte count, radix 10, the builder and the next label, and the
        // mimeType value is appended right after.
        LongAppender.append(this.byteCount, 10, sb, ", mimeType=");
        return StringAppender.appendStringAndChar(sb.append(this.mimeType).append(", uploadNameSeed="), this.uploadNameSeed, ')');
    }

    @Override
    public int hashCode() {
        // Fields fold in declaration order with multiplier 31, starting from the attachmentId
        // hash, and the uploadNameSeed hash is added last with no further multiply.
        int result = this.attachmentId.hashCode();
        int fileNameHash = HashCombiner.combine(this.fileName, result * 31, 31);
        int byteCountHash = HashUtils3.combineHash(this.byteCount, fileNameHash, 31);
        return this.uploadNameSeed.hashCode() + HashCombiner.combine(this.mimeType, byteCountHash, 31);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DesktopRemoteAttachmentInput)) {
            return false;
        }
        DesktopRemoteAttachmentInput desktopRemoteAttachmentInput = (DesktopRemoteAttachmentInput) other;
        if (!EqualityChecks.areEqual(this.attachmentId, desktopRemoteAttachmentInput.attachmentId)) {
            return false;
        }
        if (!EqualityChecks.areEqual(this.fileName, desktopRemoteAttachmentInput.fileName)) {
            return false;
        }
        // byteCount compares as a primitive, while the strings go through EqualityChecks.areEqual.
        if (this.byteCount != desktopRemoteAttachmentInput.byteCount) {
            return false;
        }
        if (!EqualityChecks.areEqual(this.mimeType, desktopRemoteAttachmentInput.mimeType)) {
            return false;
        }
        return EqualityChecks.areEqual(this.uploadNameSeed, desktopRemoteAttachmentInput.uploadNameSeed);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
