/*
 * Describes a remote artifact by object id, file name, MIME type, byte size, a sha256 string and a
 * long expiresAtUnixMs, all changeable through setters. Equality and hashing cover all six fields.
 * componentN, copy and copyDefault all follow constructor order (objectId, fileName, mimeType,
 * sizeBytes, sha256, expiresAtUnixMs), which differs from the order the fields are declared in.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DesktopRemoteArtifactMetadata {
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public String fileName;

    @NonNull
    public String mimeType;

    @NonNull
    public String objectId;

    @NonNull
    public String sha256;
    /**
     * Plain longs with no range check. The constructor, copy and setters accept any value,
     * including negatives.
     */
    public long expiresAtUnixMs;
    public long sizeBytes;

    /**
     * Assigns by parameter position, not field order: str is objectId and str2 is fileName. The
     * four strings are first handed to NonNullChecks.requireAllNonNull.
     */
    public DesktopRemoteArtifactMetadata(@NonNull String str, @NonNull String str2, @NonNull String str3, long j, @NonNull String str4, long j2) {
        NonNullChecks.requireAllNonNull(str, str2, str3, str4);
        this.objectId = str;
        this.fileName = str2;
        this.mimeType = str3;
        this.sizeBytes = j;
        this.sha256 = str4;
        this.expiresAtUnixMs = j2;
    }

    /**
     * Each set bit in i keeps the receiver's value: 1 objectId, 2 fileName, 4 mimeType, 8
     * sizeBytes, 16 sha256, 32 expiresAtUnixMs. With i = 31, only j2 is taken from the arguments,
     * which yields a copy with a new expiresAtUnixMs. obj is unused.
     */
    public static DesktopRemoteArtifactMetadata copyDefault(DesktopRemoteArtifactMetadata desktopRemoteArtifactMetadata, String str, String str2, String str3, long j, String str4, long j2, int i, Object obj) {
        return desktopRemoteArtifactMetadata.copy((i & 1) != 0 ? desktopRemoteArtifactMetadata.objectId : str, (i & 2) != 0 ? desktopRemoteArtifactMetadata.fileName : str2, (i & 4) != 0 ? desktopRemoteArtifactMetadata.mimeType : str3, (i & 8) != 0 ? desktopRemoteArtifactMetadata.sizeBytes : j, (i & 16) != 0 ? desktopRemoteArtifactMetadata.sha256 : str4, (i & 32) != 0 ? desktopRemoteArtifactMetadata.expiresAtUnixMs : j2);
    }

    /**
     * component1 to component6 return the fields in constructor order, so positional destructuring
     * gets objectId first.
     */
    @NonNull
    public final String component1() {
        return this.objectId;
    }

    @NonNull
    public final String component2() {
        return this.fileName;
    }

    @NonNull
    public final String component3() {
        return this.mimeType;
    }

    public final long component4() {
        return this.sizeBytes;
    }

    @NonNull
    public final String component5() {
        return this.sha256;
    }

    public final long component6() {
        return this.expiresAtUnixMs;
    }

    @NonNull
    public final DesktopRemoteArtifactMetadata copy(@NonNull String objectId, @NonNull String fileName, @NonNull String mimeType, long sizeBytes, @NonNull String sha256, long expiresAtUnixMs) {
        return new DesktopRemoteArtifactMetadata(objectId, fileName, mimeType, sizeBytes, sha256, expiresAtUnixMs);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DesktopRemoteArtifactMetadata)) {
            return false;
        }
        DesktopRemoteArtifactMetadata desktopRemoteArtifactMetadata = (DesktopRemoteArtifactMetadata) obj;
        // Strings are compared through Intrinsics.areEqual and the two longs with ==.
        return Intrinsics.areEqual(this.objectId, desktopRemoteArtifactMetadata.objectId) && Intrinsics.areEqual(this.fileName, desktopRemoteArtifactMetadata.fileName) && Intrinsics.areEqual(this.mimeType, desktopRemoteArtifactMetadata.mimeType) && this.sizeBytes == desktopRemoteArtifactMetadata.sizeBytes && Intrinsics.areEqual(this.sha256, desktopRemoteArtifactMetadata.sha256) && this.expiresAtUnixMs == desktopRemoteArtifactMetadata.expiresAtUnixMs;
    }

    /**
     * The *Value getters read the same fields as the componentN methods, but under field names.
     */
    public final long getExpiresAtUnixMsValue() {
        return this.expiresAtUnixMs;
    }

    @NonNull
    public final String getFileNameValue() {
        return this.fileName;
    }

    @NonNull
    public final String getMimeTypeValue() {
        return this.mimeType;
    }

    @NonNull
    public final String getObjectIdValue() {
        return this.objectId;
    }

    @NonNull
    public final String getSha256Value() {
        return this.sha256;
    }

    public final long getSizeBytesValue() {
        return this.sizeBytes;
    }

    @Override
    public int hashCode() {
        // Folds the fields in constructor order, starting from objectId's hash times 31. fileName,
        // mimeType, sizeBytes and sha256 are each combined into the running value with multiplier
        // 31. Long.hashCode(expiresAtUnixMs) is added last, without one.
        return Long.hashCode(this.expiresAtUnixMs) + HashCombiner.combine(this.sha256, HashUtils3.combineHash(this.sizeBytes, HashCombiner.combine(this.mimeType, HashCombiner.combine(this.fileName, this.objectId.hashCode() * 31, 31), 31), 31), 31);
    }

    public final void setExpiresAtUnixMs(long j) {
        this.expiresAtUnixMs = j;
    }

    /**
     * getClass() makes a null argument throw NullPointerException before the field changes. The
     * other string setters do the same.
     */
    public final void setFileName(@NonNull String str) {
        str.getClass();
        this.fileName = str;
    }

    public final void setMimeType(@NonNull String str) {
        str.getClass();
        this.mimeType = str;
    }

    public final void setObjectId(@NonNull String str) {
        str.getClass();
        this.objectId = str;
    }

    public final void setSha256(@NonNull String str) {
        str.getClass();
        this.sha256 = str;
    }

    public final void setSizeBytes(long j) {
        this.sizeBytes = j;
    }

    @Override
    @NonNull
    public String toString() {
        // sizeBytes goes through LongAppender.append together with the label that follows it.
        // expiresAtUnixMs and the closing ')' go through StringBuilderUtil2.appendLong, which
        // returns the finished string.
        StringBuilder sbAppend = new StringBuilder("DesktopRemoteArtifactMetadata(objectId=").append(this.objectId).append(", fileName=").append(this.fileName).append(", mimeType=").append(this.mimeType).append(", sizeBytes=");
        LongAppender.append(this.sizeBytes, 10, sbAppend, ", sha256=");
        return StringBuilderUtil2.appendLong(sbAppend.append(this.sha256).append(", expiresAtUnixMs="), this.expiresAtUnixMs, ')');
    }

    /**
     * Forwards unchanged; the marker is ignored.
     */
    public DesktopRemoteArtifactMetadata(String str, String str2, String str3, long j, String str4, long j2, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, str2, str3, j, str4, j2);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
