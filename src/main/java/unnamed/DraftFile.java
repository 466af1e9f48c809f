/*
 * Mutable record of a file reference: a required ossId and an optional name and mimeType. It
 * provides copy helpers, field-wise equality, hashing and a string form. ossId is checked for null
 * on construction, on copy and in its setter, while name and mimeType accept null everywhere.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Objects;

public final class DraftFile {
   @NonNull
    public static final Companion Companion = new Companion();

   @NonNull
    public String ossId;
   @Nullable
    public String name;
   @Nullable
    public String mimeType;

    public DraftFile(@NonNull String ossId, @Nullable String name, @Nullable String mimeType) {
        Objects.requireNonNull(ossId, "ossId");
        this.ossId = ossId;
        this.name = name;
        this.mimeType = mimeType;
    }

    /**
     * Each set bit keeps the current value: 1 for ossId, 2 for name, 4 for mimeType. Example: i =
     * 5 keeps ossId and mimeType and takes the passed name. obj is unused.
     */
    public static /* synthetic */ DraftFile copyDefault(DraftFile draftFile, String str, String str2, String str3, int i, Object obj) {
        if ((i & 1) != 0) {
            str = draftFile.ossId;
        }
        if ((i & 2) != 0) {
            str2 = draftFile.name;
        }
        if ((i & 4) != 0) {
            str3 = draftFile.mimeType;
        }
        return draftFile.copy(str, str2, str3);
    }

   @NonNull
    public final String getOssId() {
        return this.ossId;
    }

   @Nullable
    public final String getName() {
        return this.name;
    }

   @Nullable
    public final String getMimeType() {
        return this.mimeType;
    }

   @NonNull
    public final DraftFile copy(@NonNull String ossId, @Nullable String str, @Nullable String str2) {
        Objects.requireNonNull(ossId, "ossId");
        return new DraftFile(ossId, str, str2);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DraftFile)) {
            return false;
        }
        DraftFile draftFile = (DraftFile) obj;
        // Fields are compared in order and the first mismatch returns false.
        if (!Objects2.equal(this.ossId, draftFile.ossId)) {
            return false;
        }
        if (!Objects2.equal(this.name, draftFile.name)) {
            return false;
        }
        return Objects2.equal(this.mimeType, draftFile.mimeType);
    }

   @Nullable
    public final String getMimeTypeValue() {
        return this.mimeType;
    }

   @Nullable
    public final String getNameValue() {
        return this.name;
    }

   @NonNull
    public final String getOssIdValue() {
        return this.ossId;
    }

    @Override
    public int hashCode() {
        int hashCode = this.ossId.hashCode() * 31;
        String str = this.name;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.mimeType;
        int i = 0;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode2 + i;
    }

    public final void setMimeType(@Nullable String str) {
        this.mimeType = str;
    }

    public final void setName(@Nullable String str) {
        this.name = str;
    }

    public final void setOssId(@NonNull String str) {
        Objects.requireNonNull(str, "<set-?>");
        this.ossId = str;
    }

    @Override
   @NonNull
    public String toString() {
        // The label printed here differs from this class's name, so search logs for that label.
        return "ScheduleFile(ossId=" + this.ossId + ", name=" + this.name + ", mimeType=" + this.mimeType + ')';
    }

    public static final class Companion {
    }
}
