/*
 * Immutable value that holds a downloaded file and its optional MIME type. It offers component
 * accessors and copy, and builds its equality, hash and string forms from both fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.io.File;

public final class DownloadCompletion {
    @NonNull
    public final File file;
    @Nullable
    public final String mimeType;

    public DownloadCompletion(@NonNull File targetFile, @Nullable String type) {
        // Throws NullPointerException when targetFile is null; type may be null.
        targetFile.getClass();
        this.file = targetFile;
        this.mimeType = type;
    }

    @NonNull
    public final File component1() {
        return this.file;
    }

    @Nullable
    public final String component2() {
        return this.mimeType;
    }

    /**
     * Each set mask bit keeps the current field, bit 1 for the file and bit 2 for the type, so
     * mask 3 yields an equal copy.
     */
    public static DownloadCompletion copy$default(DownloadCompletion completion, File targetFile, String type, int mask, Object marker) {
        if ((mask & 1) != 0) {
            targetFile = completion.file;
        }

        if ((mask & 2) != 0) {
            type = completion.mimeType;
        }

        return completion.copy(targetFile, type);
    }

    @NonNull
    public final DownloadCompletion copy(@NonNull File targetFile, @Nullable String type) {
        targetFile.getClass();
        return new DownloadCompletion(targetFile, type);
    }

    @NonNull
    public final File getFile() {
        return this.file;
    }

    @Nullable
    public final String getMimeType() {
        return this.mimeType;
    }

    public boolean equals(@Nullable Object other) {
        DownloadCompletion that;
        if (this != other) {
            if (other instanceof DownloadCompletion) {
                that = ((DownloadCompletion)other);
                // Identity short-circuits first; any object that is not a DownloadCompletion,
                // including null, is unequal.
                if (ObjectEquality.areEqual(this.file, that.file) && ObjectEquality.areEqual(this.mimeType, that.mimeType)) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    public int hashCode() {
        // Combines as 31 times the file hash plus the type hash, where a null type adds 0.
        int fileHash = this.file.hashCode() * 31;
        String type = this.mimeType;
        return fileHash + (type == null ? 0 : type.hashCode());
    }

    @NonNull
    public String toString() {
        // Produces text such as DownloadCompletion(file=a.pdf, mimeType=application/pdf).
        StringBuilder builder = (new StringBuilder()).append("DownloadCompletion(file=").append(this.file).append(", mimeType=");
        String type = this.mimeType;
        return StringAppender.appendStringAndChar(builder, type, ')');
    }
}
