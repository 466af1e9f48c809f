/*
 * Holds a mutable fileName and ossId pair in the Kotlin data-class pattern. It has componentN
 * accessors, copy, a copy$default driven by bitmask, and equals, hashCode and toString based on
 * both fields. Both fields are public and have setters, so a hash-based collection sees a
 * different hash after either one changes.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UploadedFileReference {
    @NonNull
    public String fileName;
    @NonNull
    public String ossId;
    /**
     * DEFAULT is a Companion instance, and no Companion constructor reads its argument.
     */
    @NonNull
    public static final Companion DEFAULT = new Companion(0);

    public UploadedFileReference(@NonNull String fileName, @NonNull String ossId) {
        this.fileName = fileName;
        this.ossId = ossId;
    }

    @NonNull
    public final String component1() {
        return this.fileName;
    }

    @NonNull
    public final String component2() {
        return this.ossId;
    }

    /**
     * Bit 1 keeps reference's fileName and bit 2 its ossId. Mask 3 returns an equal copy, and mask
     * 0 uses both arguments. marker is not read.
     */
    public static UploadedFileReference copy$default(UploadedFileReference reference, String fileName, String ossId, int mask, Object marker) {
        if ((mask & 1) != 0) {
            fileName = reference.fileName;
        }
        if ((mask & 2) != 0) {
            ossId = reference.ossId;
        }
        return reference.copy(fileName, ossId);
    }

    @NonNull
    public final UploadedFileReference copy(@NonNull String fileName, @NonNull String ossId) {
        return new UploadedFileReference(fileName, ossId);
    }

    @NonNull
    public final String getFileName() {
        return this.fileName;
    }

    @NonNull
    public final String getOssId() {
        return this.ossId;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UploadedFileReference)) {
            return false;
        }
        // Both fields go through the null-safe Intrinsics.areEqual, and fileName is checked first.
        UploadedFileReference uploadedFileReference = (UploadedFileReference) other;
        if (!Intrinsics.areEqual(this.fileName, uploadedFileReference.fileName)) {
            return false;
        }
        return Intrinsics.areEqual(this.ossId, uploadedFileReference.ossId);
    }

    public final void setFileName(@NonNull String fileName) {
        this.fileName = fileName;
    }

    public final void setOssId(@NonNull String ossId) {
        this.ossId = ossId;
    }

    /**
     * Both fields must be non-null here. Example: fileName "a" and ossId "b" give 97 * 31 + 98 =
     * 3105.
     */
    @Override
    public int hashCode() {
        return (this.fileName.hashCode() * 31) + this.ossId.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("UploadedFileReference(fileName=");
        sb.append(this.fileName);
        sb.append(", ossId=");
        // The ossId value and the closing ')' are appended through StringAppender.
        return StringAppender.appendStringAndChar(sb, this.ossId, ')');
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int unused) {
        }
    }
}
