/*
 * An immutable value holding a display name, an optional MIME type, a barnPath and an optional
 * size as a ULong. component1 to component4 return the fields in constructor order, which allows
 * positional destructuring from Kotlin. equals, hashCode and toString all use the same four
 * fields, so two instances with equal fields are equal and hash alike. copy builds a new instance
 * from four explicit values.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.ULong;
import kotlin.jvm.internal.Intrinsics;

public final class NativeFilePreviewDescriptor {
    @NonNull
    public final String displayName;
    @Nullable
    public final String mimeType;
    @NonNull
    public final String barnPath;
    @Nullable
    public final ULong sizeBytes;

    public NativeFilePreviewDescriptor(@NonNull String displayName, @Nullable String mimeType, @NonNull String barnPath, @Nullable ULong sizeBytes) {
        super();
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.barnPath = barnPath;
        this.sizeBytes = sizeBytes;
    }

    @NonNull
    public final String component1() {
        return this.displayName;
    }

    @Nullable
    public final String component2() {
        return this.mimeType;
    }

    @NonNull
    public final String component3() {
        return this.barnPath;
    }

    @Nullable
    public final ULong component4() {
        return this.sizeBytes;
    }

    /**
     * copy has no defaults, so a caller must pass the current value of every field it wants to
     * keep.
     */
    @NonNull
    public final NativeFilePreviewDescriptor copy(@NonNull String displayName, @Nullable String mimeType, @NonNull String barnPath, @Nullable ULong sizeBytes) {
        return new NativeFilePreviewDescriptor(displayName, mimeType, barnPath, sizeBytes);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        // The instanceof check also rejects null.
        if (!(object instanceof NativeFilePreviewDescriptor)) {
            return false;
        }
        NativeFilePreviewDescriptor other = (NativeFilePreviewDescriptor) object;
        // Intrinsics.areEqual treats two nulls as equal, which matters for the nullable mimeType
        // and sizeBytes.
        if (!Intrinsics.areEqual(this.displayName, other.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mimeType, other.mimeType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.barnPath, other.barnPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sizeBytes, other.sizeBytes)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final String getBarnPath() {
        return this.barnPath;
    }

    @NonNull
    public final String getDisplayName() {
        return this.displayName;
    }

    @Nullable
    public final String getMimeType() {
        return this.mimeType;
    }

    @Nullable
    public final ULong getSizeBytes() {
        return this.sizeBytes;
    }

    @Override
    public int hashCode() {
        // Computes ((displayName*31 + mimeType)*31 + barnPath)*31 + sizeBytes, with a null field
        // counting as 0. Overflow wraps silently in int arithmetic.
        int v0 = ((((this.displayName.hashCode() * 0x1F) + (this.mimeType == null ? 0 : this.mimeType.hashCode())) * 0x1F) + this.barnPath.hashCode()) * 0x1F;
        return v0 + (this.sizeBytes == null ? 0 : this.sizeBytes.hashCode());
    }

    @Override
    @NonNull
    public String toString() {
        // Null fields appear as the text null.
        return "NativeFilePreviewDescriptor(displayName=" + this.displayName + ", mimeType=" + this.mimeType + ", barnPath=" + this.barnPath + ", sizeBytes=" + this.sizeBytes + ")";
    }
}
