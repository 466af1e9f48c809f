/*
 * Holds one file attached to a chat prompt: three required strings, an optional unsigned byte
 * count, two optional listening objects and a flag. Instances can be changed through setters, yet
 * they compare and hash by all seven fields, so changing a field after the object is used as a
 * hash key makes it unfindable. copy and copyDefault build new instances and leave the receiver
 * unchanged. Every getter pair (getX and getXValue) reads the same field.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatPromptFile {
    /**
     * Carries no state or methods, and each of its constructors ignores its argument.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public String fileName;

    @NonNull
    public String ossId;

    @NonNull
    public String mimeType;

    /**
     * Boxed Kotlin unsigned long. Null is allowed, and a null hashes as 0.
     */
    @Nullable
    public ULong byteCount;

    @Nullable
    public AttachmentLocator listeningProvenance;

    @Nullable
    public ChatAttachmentName listeningPresentation;
    /**
     * Forced to false when the marker constructor is called with bit 64 set.
     */
    public boolean listeningSourceIncomplete;

    /**
     * Parameters are assigned in order to fileName, ossId, mimeType, byteCount,
     * listeningProvenance, listeningPresentation and listeningSourceIncomplete. The three required
     * strings are first passed to EventLogger.checkParameters.
     */
    public ChatPromptFile(@NonNull String str, @NonNull String str2, @NonNull String str3, @Nullable ULong uLong, @Nullable AttachmentLocator attachmentLocator, @Nullable ChatAttachmentName chatAttachmentName, boolean z) {
        EventLogger.checkParameters(str, str2, str3);
        this.fileName = str;
        this.ossId = str2;
        this.mimeType = str3;
        this.byteCount = uLong;
        this.listeningProvenance = attachmentLocator;
        this.listeningPresentation = chatAttachmentName;
        this.listeningSourceIncomplete = z;
    }

    /**
     * Each set bit in i keeps the receiver's field and ignores the matching argument: 1 fileName,
     * 2 ossId, 4 mimeType, 8 byteCount, 16 listeningProvenance, 32 listeningPresentation, 64
     * listeningSourceIncomplete. For example, i = 126 keeps everything except fileName, giving a
     * copy renamed to str. obj is not read.
     */
    public static ChatPromptFile copyDefault(ChatPromptFile chatPromptFile, String str, String str2, String str3, ULong uLong, AttachmentLocator attachmentLocator, ChatAttachmentName chatAttachmentName, boolean z, int i, Object obj) {
        return chatPromptFile.copy((i & 1) != 0 ? chatPromptFile.fileName : str, (i & 2) != 0 ? chatPromptFile.ossId : str2, (i & 4) != 0 ? chatPromptFile.mimeType : str3, (i & 8) != 0 ? chatPromptFile.byteCount : uLong, (i & 16) != 0 ? chatPromptFile.listeningProvenance : attachmentLocator, (i & 32) != 0 ? chatPromptFile.listeningPresentation : chatAttachmentName, (i & 64) != 0 ? chatPromptFile.listeningSourceIncomplete : z);
    }

    @NonNull
    public final String getFileName() {
        return this.fileName;
    }

    @NonNull
    public final String getOssId() {
        return this.ossId;
    }

    @NonNull
    public final String getMimeType() {
        return this.mimeType;
    }

    @Nullable
    public final ULong getByteCount() {
        return this.byteCount;
    }

    @Nullable
    public final AttachmentLocator getListeningProvenance() {
        return this.listeningProvenance;
    }

    @Nullable
    public final ChatAttachmentName getListeningPresentation() {
        return this.listeningPresentation;
    }

    public final boolean isListeningSourceIncomplete() {
        return this.listeningSourceIncomplete;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatPromptFile)) {
            return false;
        }
        ChatPromptFile chatPromptFile = (ChatPromptFile) obj;
        // Intrinsics.areEqual treats two nulls as equal, so absent optional fields match each
        // other. The flag is compared by value.
        return Intrinsics.areEqual(this.fileName, chatPromptFile.fileName) && Intrinsics.areEqual(this.ossId, chatPromptFile.ossId) && Intrinsics.areEqual(this.mimeType, chatPromptFile.mimeType) && Intrinsics.areEqual(this.byteCount, chatPromptFile.byteCount) && Intrinsics.areEqual(this.listeningProvenance, chatPromptFile.listeningProvenance) && Intrinsics.areEqual(this.listeningPresentation, chatPromptFile.listeningPresentation) && this.listeningSourceIncomplete == chatPromptFile.listeningSourceIncomplete;
    }

    /**
     * Reads the same field as getByteCount. The other *Value getters below likewise mirror their
     * plain getters.
     */
    @Nullable
    public final ULong getByteCountValue() {
        return this.byteCount;
    }

    @NonNull
    public final String getFileNameValue() {
        return this.fileName;
    }

    @Nullable
    public final ChatAttachmentName getListeningPresentationValue() {
        return this.listeningPresentation;
    }

    @Nullable
    public final AttachmentLocator getListeningProvenanceValue() {
        return this.listeningProvenance;
    }

    public final boolean isListeningSourceIncompleteValue() {
        return this.listeningSourceIncomplete;
    }

    @NonNull
    public final String getMimeTypeValue() {
        return this.mimeType;
    }

    @NonNull
    public final String getOssIdValue() {
        return this.ossId;
    }

    /**
     * Setters change this instance in place and make no call to EventLogger.checkParameters.
     */
    public final void setByteCount(@Nullable ULong uLong) {
        this.byteCount = uLong;
    }

    public final void setFileName(@NonNull String str) {
        this.fileName = str;
    }

    public final void setListeningPresentation(@Nullable ChatAttachmentName chatAttachmentName) {
        this.listeningPresentation = chatAttachmentName;
    }

    public final void setListeningProvenance(@Nullable AttachmentLocator attachmentLocator) {
        this.listeningProvenance = attachmentLocator;
    }

    public final void setListeningSourceIncomplete(boolean z) {
        this.listeningSourceIncomplete = z;
    }

    public final void setMimeType(@NonNull String str) {
        this.mimeType = str;
    }

    public final void setOssId(@NonNull String str) {
        this.ossId = str;
    }

    /**
     * Only bit 64 of i is read. When it is set, z is replaced by false, so passing true with i =
     * 64 stores false. The marker is unused.
     */
    public ChatPromptFile(String str, String str2, String str3, ULong uLong, AttachmentLocator attachmentLocator, ChatAttachmentName chatAttachmentName, boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, str2, str3, uLong, attachmentLocator, chatAttachmentName, (i & 64) != 0 ? false : z);
    }

    /**
     * Forwards every argument unchanged; the marker is unused.
     */
    public ChatPromptFile(String str, String str2, String str3, ULong uLong, AttachmentLocator attachmentLocator, ChatAttachmentName chatAttachmentName, boolean z, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, str2, str3, uLong, attachmentLocator, chatAttachmentName, z);
    }

    @Override
    @NonNull
    public String toString() {
        // Fields are written in declaration order. BooleanStringBuilder.appendBoolean receives the
        // builder, the flag and the closing ')' and produces the final text.
        return BooleanStringBuilder.appendBoolean(new StringBuilder("ChatPromptFile(fileName=").append(this.fileName).append(", ossId=").append(this.ossId).append(", mimeType=").append(this.mimeType).append(", byteCount=").append(this.byteCount).append(", listeningProvenance=").append(this.listeningProvenance).append(", listeningPresentation=").append(this.listeningPresentation).append(", listeningSourceIncomplete="), this.listeningSourceIncomplete, ')');
    }

    @Override
    public int hashCode() {
        // Seeds the hash with fileName's hash times 31, then folds in ossId and mimeType through
        // HashCombiner.combine with multiplier 31.
        int hashCode = this.fileName.hashCode() * 31;
        int ossIdHash = HashCombiner.combine(this.ossId, hashCode, 31);
        int mimeTypeHash = HashCombiner.combine(this.mimeType, ossIdHash, 31);
        // i stays 0 when listeningPresentation is null, just as the other two nullable fields
        // contribute 0 when null.
        int i = 0;
        ULong uLong = this.byteCount;
        int iHashCode = (mimeTypeHash + (uLong == null ? 0 : uLong.hashCode())) * 31;
        AttachmentLocator attachmentLocator = this.listeningProvenance;
        int iHashCode2 = (iHashCode + (attachmentLocator == null ? 0 : attachmentLocator.hashCode())) * 31;
        ChatAttachmentName chatAttachmentName = this.listeningPresentation;
        if (chatAttachmentName != null) {
            i = chatAttachmentName.hashCode();
        }
        // The flag is added last, with no further multiplier. When all three nullable fields are
        // null, the result is mimeTypeHash * 29791 plus 1231 for true or 1237 for false, wrapping
        // on int overflow.
        return Boolean.hashCode(this.listeningSourceIncomplete) + ((iHashCode2 + i) * 31);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }

    /**
     * Builds a fresh instance from the given values without touching the receiver.
     */
    @NonNull
    public final ChatPromptFile copy(@NonNull String fileName, @NonNull String ossId, @NonNull String mimeType, @Nullable ULong byteCount, @Nullable AttachmentLocator listeningProvenance, @Nullable ChatAttachmentName listeningPresentation, boolean listeningSourceIncomplete) {
        return new ChatPromptFile(fileName, ossId, mimeType, byteCount, listeningProvenance, listeningPresentation, listeningSourceIncomplete);
    }
}
