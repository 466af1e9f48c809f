/*
 * Holds one file attachment of a chat message as an immutable value: four required strings (two
 * barn identifiers, a display name and a MIME type), two flags and five nullable extras. Instances
 * are built directly, through the bit-masked constructor that nulls trailing fields, or by
 * copying. When copying, copy$default first works out which fields come from the source and then
 * calls copy, which calls the main constructor. equals, hashCode and toString each take in all
 * eleven fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMessageFileSize;

import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatMessageFile {
    /**
     * Primitive flag compared with == in equals; the masked constructor never overrides it, so
     * callers must always supply it.
     */
    public final boolean rendersAsImage;
    /**
     * Primitive flag; the masked constructor forces it to false when mask bit 1024 is set.
     */
    public final boolean unavailable;
    @NonNull
    public final String barnId;
    @NonNull
    public final String barnPath;
    @NonNull
    public final String displayName;
    @Nullable
    public final ChatMessageFileSize fileSize;
    @Nullable
    public final ChatListeningPresentation listeningPresentation;
    @Nullable
    public final ChatListeningProvenance listeningProvenance;
    @NonNull
    public final String mimeType;
    /**
     * Boxed Kotlin unsigned 64-bit value, nullable; equals and hashCode treat it like the other
     * object fields.
     */
    @Nullable
    public final ULong rawSizeBytes;
    @Nullable
    public final String remoteArtifactId;

    /** Copies the file; every field whose bit is set in the mask is taken from the source instead. */
    public static ChatMessageFile copy$default(
        ChatMessageFile chatMessageFile,
        String barnId,
        String barnPath,
        String displayName,
        String mimeType,
        boolean rendersAsImage,
        ChatMessageFileSize fileSize,
        ULong rawSizeBytes,
        ChatListeningPresentation listeningPresentation,
        ChatListeningProvenance listeningProvenance,
        String remoteArtifactId,
        boolean unavailable,
        int mask,
        Object obj
    ) {
        // Bits map to parameters in declaration order, 1 for barnId up to 1024 for unavailable.
        // Example: mask 9 (1 + 8) keeps the source's barnId and mimeType and takes the other nine
        // values from the arguments; mask 2047 makes an exact field-by-field copy.
        if ((mask & 1) != 0) {
            barnId = chatMessageFile.barnId;
        }
        if ((mask & 2) != 0) {
            barnPath = chatMessageFile.barnPath;
        }
        if ((mask & 4) != 0) {
            displayName = chatMessageFile.displayName;
        }
        if ((mask & 8) != 0) {
            mimeType = chatMessageFile.mimeType;
        }
        if ((mask & 16) != 0) {
            rendersAsImage = chatMessageFile.rendersAsImage;
        }
        if ((mask & 32) != 0) {
            fileSize = chatMessageFile.fileSize;
        }
        if ((mask & 64) != 0) {
            rawSizeBytes = chatMessageFile.rawSizeBytes;
        }
        if ((mask & 128) != 0) {
            listeningPresentation = chatMessageFile.listeningPresentation;
        }
        if ((mask & 256) != 0) {
            listeningProvenance = chatMessageFile.listeningProvenance;
        }
        if ((mask & 512) != 0) {
            remoteArtifactId = chatMessageFile.remoteArtifactId;
        }
        if ((mask & 1024) != 0) {
            unavailable = chatMessageFile.unavailable;
        }
        // The resolved values go through copy, so the four required strings are again handed to
        // NonNullChecks in the main constructor.
        return chatMessageFile.copy(barnId, barnPath, displayName, mimeType, rendersAsImage, fileSize, rawSizeBytes, listeningPresentation, listeningProvenance, remoteArtifactId, unavailable);
    }

    /**
     * Every other constructor ends up here. The four required strings are passed to NonNullChecks
     * before any field is assigned; the remaining seven arguments are stored as given.
     */
    public ChatMessageFile(String barnId, String barnPath, String displayName, String mimeType, boolean rendersAsImage, ChatMessageFileSize fileSize, ULong rawSizeBytes, ChatListeningPresentation listeningPresentation, ChatListeningProvenance listeningProvenance, String remoteArtifactId, boolean unavailable) {
        NonNullChecks.requireAllNonNull(barnId, barnPath, displayName, mimeType);
        this.barnId = barnId;
        this.barnPath = barnPath;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.rendersAsImage = rendersAsImage;
        this.fileSize = fileSize;
        this.rawSizeBytes = rawSizeBytes;
        this.listeningPresentation = listeningPresentation;
        this.listeningProvenance = listeningProvenance;
        this.remoteArtifactId = remoteArtifactId;
        this.unavailable = unavailable;
    }

    public ChatMessageFile(String barnId, String barnPath, String displayName, String mimeType, boolean rendersAsImage, ChatMessageFileSize fileSize, ULong rawSizeBytes, ChatListeningPresentation listeningPresentation, ChatListeningProvenance listeningProvenance, String remoteArtifactId, boolean unavailable, int mask, DefaultConstructorMarker marker) {
        // Only bits 32 to 1024 are read here, each replacing one trailing argument with null or
        // false; barnId through rendersAsImage always come from the arguments. Example: mask 96
        // (32 + 64) yields a file whose fileSize and rawSizeBytes are null whatever was passed for
        // them.
        this(barnId, barnPath, displayName, mimeType, rendersAsImage, (mask & 32) != 0 ? null : fileSize, (mask & 64) != 0 ? null : rawSizeBytes, (mask & 128) != 0 ? null : listeningPresentation, (mask & 256) != 0 ? null : listeningProvenance, (mask & 512) != 0 ? null : remoteArtifactId, (mask & 1024) != 0 ? false : unavailable);
    }

    public ChatMessageFile(String barnId, String barnPath, String displayName, String mimeType, boolean rendersAsImage, ChatMessageFileSize fileSize, ULong rawSizeBytes, ChatListeningPresentation listeningPresentation, ChatListeningProvenance listeningProvenance, String remoteArtifactId, boolean unavailable, DefaultConstructorMarker marker) {
        // The marker argument is not read; this forwards all eleven values unchanged.
        this(barnId, barnPath, displayName, mimeType, rendersAsImage, fileSize, rawSizeBytes, listeningPresentation, listeningProvenance, remoteArtifactId, unavailable);
    }

    @NonNull
    public final String getBarnId() {
        return this.barnId;
    }

    @NonNull
    public final String getBarnPath() {
        return this.barnPath;
    }

    @NonNull
    public final String getDisplayName() {
        return this.displayName;
    }

    @NonNull
    public final String getMimeType() {
        return this.mimeType;
    }

    public final boolean isRendersAsImage() {
        return this.rendersAsImage;
    }

    @Nullable
    public final ChatMessageFileSize getFileSize() {
        return this.fileSize;
    }

    @Nullable
    public final ULong getRawSizeBytes() {
        return this.rawSizeBytes;
    }

    @Nullable
    public final ChatListeningPresentation getListeningPresentation() {
        return this.listeningPresentation;
    }

    @Nullable
    public final ChatListeningProvenance getListeningProvenance() {
        return this.listeningProvenance;
    }

    @Nullable
    public final String getRemoteArtifactId() {
        return this.remoteArtifactId;
    }

    public final boolean isUnavailable() {
        return this.unavailable;
    }

    /**
     * The read* and isRead* accessors return exactly the same fields as the get* and is* accessors
     * above; either set can be used.
     */
    @NonNull
    public final String readBarnId() {
        return this.barnId;
    }

    @NonNull
    public final String readBarnPath() {
        return this.barnPath;
    }

    @NonNull
    public final String readDisplayName() {
        return this.displayName;
    }

    @NonNull
    public final String readMimeType() {
        return this.mimeType;
    }

    public final boolean isReadRendersAsImage() {
        return this.rendersAsImage;
    }

    @Nullable
    public final ChatMessageFileSize readFileSize() {
        return this.fileSize;
    }

    @Nullable
    public final ULong readRawSizeBytes() {
        return this.rawSizeBytes;
    }

    @Nullable
    public final ChatListeningPresentation readListeningPresentation() {
        return this.listeningPresentation;
    }

    @Nullable
    public final ChatListeningProvenance readListeningProvenance() {
        return this.listeningProvenance;
    }

    @Nullable
    public final String readRemoteArtifactId() {
        return this.remoteArtifactId;
    }

    public final boolean isReadUnavailable() {
        return this.unavailable;
    }

    @NonNull
    public final ChatMessageFile copy(
        @NonNull String barnId,
        @NonNull String barnPath,
        @NonNull String displayName,
        @NonNull String mimeType,
        boolean rendersAsImage,
        @Nullable ChatMessageFileSize fileSize,
        @Nullable ULong rawSizeBytes,
        @Nullable ChatListeningPresentation listeningPresentation,
        @Nullable ChatListeningProvenance listeningProvenance,
        @Nullable String remoteArtifactId,
        boolean unavailable
    ) {
        // Always a new instance; no field of the receiver is read here, so every value must be
        // supplied, which is why copy$default fills in the kept ones first.
        return new ChatMessageFile(barnId, barnPath, displayName, mimeType, rendersAsImage, fileSize, rawSizeBytes, listeningPresentation, listeningProvenance, remoteArtifactId, unavailable);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatMessageFile)) {
            return false;
        }
        ChatMessageFile file = (ChatMessageFile) other;
        // Intrinsics.areEqual is null-safe, so two files whose optional fields are both null
        // compare equal on those fields; the two booleans are compared directly. Fields are
        // checked in the same order hashCode mixes them.
        return Intrinsics.areEqual(this.barnId, file.barnId) && Intrinsics.areEqual(this.barnPath, file.barnPath) && Intrinsics.areEqual(this.displayName, file.displayName) && Intrinsics.areEqual(this.mimeType, file.mimeType) && this.rendersAsImage == file.rendersAsImage && Intrinsics.areEqual(this.fileSize, file.fileSize) && Intrinsics.areEqual(this.rawSizeBytes, file.rawSizeBytes) && Intrinsics.areEqual(this.listeningPresentation, file.listeningPresentation) && Intrinsics.areEqual(this.listeningProvenance, file.listeningProvenance) && Intrinsics.areEqual(this.remoteArtifactId, file.remoteArtifactId) && this.unavailable == file.unavailable;
    }

    @Override
    public int hashCode() {
        // Accumulates in declaration order with the factor 31. Each nullable field adds 0 when
        // null; for example, with fileSize null, partial is just result4 times 31. Int overflow
        // wraps around, which only changes the hash value.
        int result = this.barnId.hashCode();
        int result2 = HashCombiner.combine(this.displayName, HashCombiner.combine(this.barnPath, result * 31, 31), 31);
        int result3 = HashCombiner.combine(this.mimeType, result2, 31);
        int result4 = BooleanHashCombiner.combine(this.rendersAsImage, result3, 31);
        int hashCode = this.fileSize == null ? 0 : this.fileSize.hashCode();
        int partial = (result4 + hashCode) * 31;
        int hashCode2 = this.rawSizeBytes == null ? 0 : this.rawSizeBytes.hashCode();
        int partial2 = (partial + hashCode2) * 31;
        int hashCode3 = this.listeningPresentation == null ? 0 : this.listeningPresentation.hashCode();
        int partial3 = (partial2 + hashCode3) * 31;
        int hashCode4 = this.listeningProvenance == null ? 0 : this.listeningProvenance.hashCode();
        int partial4 = (partial3 + hashCode4) * 31;
        int hashCode5 = this.remoteArtifactId != null ? this.remoteArtifactId.hashCode() : 0;
        return Boolean.hashCode(this.unavailable) + (partial4 + hashCode5) * 31;
    }

    @Override
    @NonNull
    public String toString() {
        // The fileSize field is printed under the label "size="; the final unavailable value and
        // the closing parenthesis are handed to DataClassStrings.appendLast to finish the string.
        return DataClassStrings.appendLast(new StringBuilder("ChatMessageFile(barnId=").append(this.barnId).append(", barnPath=").append(this.barnPath).append(", displayName=").append(this.displayName).append(", mimeType=").append(this.mimeType).append(", rendersAsImage=").append(this.rendersAsImage).append(", size=").append(this.fileSize).append(", rawSizeBytes=").append(this.rawSizeBytes).append(", listeningPresentation=").append(this.listeningPresentation).append(", listeningProvenance=").append(this.listeningProvenance).append(", remoteArtifactId=").append(this.remoteArtifactId).append(", unavailable="), this.unavailable, ')');
    }
}
