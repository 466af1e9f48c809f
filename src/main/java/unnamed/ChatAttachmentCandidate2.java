/*
 * Holds one chat attachment's id, file name, byte count and MIME type as a mutable value object
 * with copy, value-based equals and hashCode, and a text form. copyWithDefaults builds a copy in
 * which each set mask bit keeps the candidate's own field and each clear bit takes the passed
 * argument. Several getters return the same fields under other names.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatAttachmentCandidate2 {
    public long byteCount;
    @NotNull
    public static final Companion eCopy;
    @NotNull
    public String attachmentId;
    @NotNull
    public String fileName;
    @NotNull
    public String mimeType;

    static {
        eCopy = new Companion(0);
    }

    public ChatAttachmentCandidate2(String string, String string2, long l2, String string3) {
        this.attachmentId = string;
        this.fileName = string2;
        this.byteCount = l2;
        this.mimeType = string3;
    }

    /**
     * Bits: 1 id, 2 fileName, 4 byteCount, 8 mimeType; marker is ignored. Example: mask 5 keeps id
     * and byteCount and takes fileName and mimeType from the arguments, and mask 15 returns an
     * equal copy.
     */
    public static ChatAttachmentCandidate2 copyWithDefaults(ChatAttachmentCandidate2 candidate, String attachmentId, String fileName, long byteCount, String mimeType, int mask, Object marker) {
        return candidate.copy((mask & 1) != 0 ? candidate.attachmentId : attachmentId, (mask & 2) != 0 ? candidate.fileName : fileName,
                (mask & 4) != 0 ? candidate.byteCount : byteCount, (mask & 8) != 0 ? candidate.mimeType : mimeType);
    }

    @NotNull
    public final String getAttachmentId() {
        return this.attachmentId;
    }

    @NotNull
    public final String getFileName() {
        return this.fileName;
    }

    public final long getByteCount() {
        return this.byteCount;
    }

    @NotNull
    public final String getMimeType() {
        return this.mimeType;
    }

    @NotNull
    public final ChatAttachmentCandidate2 copy(@NotNull String string, @NotNull String string2, long l2, @NotNull String string3) {
        return new ChatAttachmentCandidate2(string, string2, l2, string3);
    }

    /**
     * Compares all four fields; the setters change them, so an instance must not be changed while
     * it sits in a hash set or as a map key.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatAttachmentCandidate2)) {
            return false;
        }
        ChatAttachmentCandidate2 candidate = (ChatAttachmentCandidate2) other;
        if (!EqualityUtils.areEqual(this.attachmentId, candidate.attachmentId)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.fileName, candidate.fileName)) {
            return false;
        }
        if (this.byteCount != candidate.byteCount) {
            return false;
        }
        return EqualityUtils.areEqual(this.mimeType, candidate.mimeType);
    }

    /**
     * Same value as getByteCount.
     */
    public final long getSizeBytes() {
        return this.byteCount;
    }

    /**
     * Same value as getFileName; getIdentifier and getContentType below likewise mirror
     * getAttachmentId and getMimeType.
     */
    @NotNull
    public final String getDisplayName() {
        return this.fileName;
    }

    /**
     * Covers the same four fields as equals, so equal candidates hash alike; attachmentId and
     * mimeType are read directly and must be non-null.
     */
    @Override
    public int hashCode() {
        int n2 = this.attachmentId.hashCode() * 31;
        n2 = StringHashStep.combine(this.fileName, n2, 31);
        n2 = LongHashStep.combine(this.byteCount, n2, 31);
        return this.mimeType.hashCode() + n2;
    }

    @NotNull
    public final String getIdentifier() {
        return this.attachmentId;
    }

    @NotNull
    public final String getContentType() {
        return this.mimeType;
    }

    public final void setByteCount(long l2) {
        this.byteCount = l2;
    }

    public final void setFileName(@NotNull String string) {
        this.fileName = string;
    }

    public final void setAttachmentId(@NotNull String string) {
        this.attachmentId = string;
    }

    public final void setMimeType(@NotNull String string) {
        this.mimeType = string;
    }

    @Override
    @NotNull
    public String toString() {
        // The text starts with "ChatAttachmentCandidate(id=", not the class's own name, so
        // anything parsing it must use that prefix.
        StringBuilder builder = new StringBuilder("ChatAttachmentCandidate(id=");
        builder.append(this.attachmentId);
        builder.append(", fileName=");
        builder.append(this.fileName);
        builder.append(", byteCount=");
        LongAppendStep.appendThen(this.byteCount, 10, builder, ", mimeType=");
        return BuilderCloseStep.closeWith(builder, this.mimeType, ')');
    }

    /**
     * Delegates to the main constructor; the marker only gives this overload a distinct signature.
     */
    public ChatAttachmentCandidate2(String string, String string2, long l2, String string3, DefaultConstructorMarker marker) {
        this(string, string2, l2, string3);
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
