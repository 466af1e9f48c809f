/*
 * Holds a received remote file as an artifact id and a MIME type, both required to be non-null,
 * with value semantics. The constructor, copy and both setters reject null through Kotlin's
 * parameter checks, so every instance keeps two non-null strings. equals and hashCode depend on
 * both fields. Because the fields are public and mutable, changing one after the object is placed
 * in a hash-based collection leaves it filed under a stale hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatReceivedRemoteFile {
    @NonNull
    public String artifactId;
    @NonNull
    public String mimeType;
    @NonNull
    public static final Companion Companion = new Companion(0);

    public ChatReceivedRemoteFile(@NonNull String artifactId, @NonNull String mimeType) {
        Intrinsics.checkNotNullParameter(artifactId, "artifactId");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        this.artifactId = artifactId;
        this.mimeType = mimeType;
    }

    // Each set bit of mask keeps the source's value for that position.
    public static ChatReceivedRemoteFile copy$default(ChatReceivedRemoteFile source, String artifactId, String mimeType, int mask, Object marker) {
        // Example: mask 2 keeps the source's mimeType and takes the given artifactId; mask 3
        // returns a field-for-field duplicate of source through copy.
        if ((mask & 1) != 0) {
            artifactId = source.artifactId;
        }
        if ((mask & 2) != 0) {
            mimeType = source.mimeType;
        }
        return source.copy(artifactId, mimeType);
    }

    /**
     * component1 and component2 follow constructor order, so destructuring yields artifactId and
     * then mimeType.
     */
    @NonNull
    public final String component1() {
        return this.artifactId;
    }

    @NonNull
    public final String component2() {
        return this.mimeType;
    }

    @NonNull
    public final ChatReceivedRemoteFile copy(@NonNull String artifactId, @NonNull String mimeType) {
        Intrinsics.checkNotNullParameter(artifactId, "artifactId");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        return new ChatReceivedRemoteFile(artifactId, mimeType);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatReceivedRemoteFile)) {
            return false;
        }
        ChatReceivedRemoteFile other = (ChatReceivedRemoteFile) obj;
        if (!Equality.areEqual(this.artifactId, other.artifactId)) {
            return false;
        }
        return Equality.areEqual(this.mimeType, other.mimeType);
    }

    @NonNull
    public final String getArtifactId() {
        return this.artifactId;
    }

    @NonNull
    public final String getMimeType() {
        return this.mimeType;
    }

    /**
     * Example: an artifactId hash of 10 and a mimeType hash of 4 give 10*31+4 = 314; large hashes
     * wrap around in int arithmetic.
     */
    @Override
    public int hashCode() {
        return (this.artifactId.hashCode() * 31) + this.mimeType.hashCode();
    }

    /**
     * The "<set-?>" label only names the argument in the null-check failure; a null value is
     * rejected before the field changes.
     */
    public final void setArtifactId(@NonNull String artifactId) {
        Intrinsics.checkNotNullParameter(artifactId, "<set-?>");
        this.artifactId = artifactId;
    }

    public final void setMimeType(@NonNull String mimeType) {
        Intrinsics.checkNotNullParameter(mimeType, "<set-?>");
        this.mimeType = mimeType;
    }

    @Override
    @NonNull
    public String toString() {
        return ClosingAppender.appendAndClose(new StringBuilder("ChatReceivedRemoteFile(artifactId=").append(this.artifactId).append(", mimeType="), this.mimeType, ')');
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
