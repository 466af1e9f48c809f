/*
 * Mutable value object for one chat composer attachment, holding a ChatEvent2 context, an
 * attachment id, a file name, a byte count, a MIME type and an upload name seed. The constructor,
 * copy and each reference setter call getClass() on their arguments, so passing null throws
 * NullPointerException. copy and copy$default create new instances from an existing one. equals,
 * hashCode and toString all use the same six fields in declaration order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatEvent2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatComposerAttachmentInput {

    /**
     * Holds no state of its own and is built through the int constructor, whose argument is
     * ignored.
     */
    @NonNull
    public static final DefaultArgsMarker defaultArgs = new DefaultArgsMarker(0);

    @NonNull
    public ChatEvent2 context;

    @NonNull
    public String attachmentId;

    @NonNull
    public String fileName;

    /**
     * No range check is made, so zero and negative counts are accepted as given.
     */
    public long byteCount;

    @NonNull
    public String mimeType;

    @NonNull
    public String uploadNameSeed;

    public ChatComposerAttachmentInput(@NonNull ChatEvent2 context, @NonNull String attachmentId, @NonNull String fileName, long byteCount, @NonNull String mimeType, @NonNull String uploadNameSeed) {
        // Each getClass() call throws NullPointerException for a null argument, so a bad call
        // fails before any field is assigned.
        context.getClass();
        attachmentId.getClass();
        fileName.getClass();
        mimeType.getClass();
        uploadNameSeed.getClass();
        this.context = context;
        this.attachmentId = attachmentId;
        this.fileName = fileName;
        this.byteCount = byteCount;
        this.mimeType = mimeType;
        this.uploadNameSeed = uploadNameSeed;
    }

    /**
     * Each set bit in mask keeps the existing field in place of the passed argument: 1 context, 2
     * attachmentId, 4 fileName, 8 byteCount, 16 mimeType, 0x20 uploadNameSeed. For example, mask
     * 0x3D sets every bit except 2, so the result copies input and takes only the new
     * attachmentId.
     */
    public static ChatComposerAttachmentInput copy$default(ChatComposerAttachmentInput input, ChatEvent2 context, String attachmentId, String fileName, long byteCount, String mimeType, String uploadNameSeed, int mask, Object marker) {
        if((mask & 1) != 0) {
            context = input.context;
        }
        if((mask & 2) != 0) {
            attachmentId = input.attachmentId;
        }
        if((mask & 4) != 0) {
            fileName = input.fileName;
        }
        if((mask & 8) != 0) {
            byteCount = input.byteCount;
        }
        if((mask & 16) != 0) {
            mimeType = input.mimeType;
        }
        if((mask & 0x20) != 0) {
            uploadNameSeed = input.uploadNameSeed;
        }
        // copy repeats the null checks, so a null passed for a field whose mask bit is clear still
        // throws.
        return input.copy(context, attachmentId, fileName, byteCount, mimeType, uploadNameSeed);
    }

    /**
     * component1 to component6 return the fields in declaration order, for positional
     * destructuring.
     */
    @NonNull
    public final ChatEvent2 component1() {
        return this.context;
    }

    @NonNull
    public final String component2() {
        return this.attachmentId;
    }

    @NonNull
    public final String component3() {
        return this.fileName;
    }

    public final long component4() {
        return this.byteCount;
    }

    @NonNull
    public final String component5() {
        return this.mimeType;
    }

    @NonNull
    public final String component6() {
        return this.uploadNameSeed;
    }

    /**
     * The new instance stores the same references it is given; the ChatEvent2 object is shared
     * with the caller, not duplicated.
     */
    @NonNull
    public final ChatComposerAttachmentInput copy(@NonNull ChatEvent2 context, @NonNull String attachmentId, @NonNull String fileName, long byteCount, @NonNull String mimeType, @NonNull String uploadNameSeed) {
        context.getClass();
        attachmentId.getClass();
        fileName.getClass();
        mimeType.getClass();
        uploadNameSeed.getClass();
        return new ChatComposerAttachmentInput(context, attachmentId, fileName, byteCount, mimeType, uploadNameSeed);
    }

    /**
     * Fields are compared in declaration order, and the method returns at the first mismatch;
     * references use Intrinsics.areEqual, which also treats two nulls as equal.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof ChatComposerAttachmentInput)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.context, ((ChatComposerAttachmentInput)other).context)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.attachmentId, ((ChatComposerAttachmentInput)other).attachmentId)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.fileName, ((ChatComposerAttachmentInput)other).fileName)) {
            return false;
        }
        // The primitive long is compared directly, with no boxing.
        if(this.byteCount != ((ChatComposerAttachmentInput)other).byteCount) {
            return false;
        }
        if(!Intrinsics.areEqual(this.mimeType, ((ChatComposerAttachmentInput)other).mimeType)) {
            return false;
        }
        return Intrinsics.areEqual(this.uploadNameSeed, ((ChatComposerAttachmentInput)other).uploadNameSeed);
    }

    @NonNull
    public final String getAttachmentId() {
        return this.attachmentId;
    }

    public final long getByteCount() {
        return this.byteCount;
    }

    @NonNull
    public final ChatEvent2 getContext() {
        return this.context;
    }

    @NonNull
    public final String getFileName() {
        return this.fileName;
    }

    @NonNull
    public final String getMimeType() {
        return this.mimeType;
    }

    @NonNull
    public final String getUploadNameSeed() {
        return this.uploadNameSeed;
    }

    @Override
    public int hashCode() {
        // Starts from context's hash times 31 and passes 31 and the running value to a helper for
        // each later field in order. It uses the same fields as equals, and a setter call changes
        // the result, so an instance must not be mutated while it is stored as a hash key.
        return this.uploadNameSeed.hashCode() + StringHash.combine(this.mimeType, HashCombiner.combine(this.byteCount, StringHash.combine(this.fileName, StringHash.combine(this.attachmentId, this.context.hashCode() * 0x1F, 0x1F), 0x1F), 0x1F), 0x1F);
    }

    /**
     * Like the other reference setters, this rejects null but does not check format or content.
     */
    public final void setAttachmentId(@NonNull String attachmentId) {
        attachmentId.getClass();
        this.attachmentId = attachmentId;
    }

    public final void setByteCount(long byteCount) {
        this.byteCount = byteCount;
    }

    public final void setContext(@NonNull ChatEvent2 context) {
        context.getClass();
        this.context = context;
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

    @Override
    @NonNull
    public String toString() {
        // Fields are written in declaration order; the helper calls take the next label and the
        // closing ')' as arguments.
        StringBuilder builder = new StringBuilder("ChatComposerAttachmentInput(context=");
        builder.append(this.context);
        builder.append(", attachmentId=");
        builder.append(this.attachmentId);
        builder.append(", fileName=");
        builder.append(this.fileName);
        builder.append(", byteCount=");
        LongAppender.appendLong(this.byteCount, 10, builder, ", mimeType=");
        builder.append(this.mimeType);
        builder.append(", uploadNameSeed=");
        return StringAppender.appendStringAndChar(builder, this.uploadNameSeed, ')');
    }

    /**
     * Delegates to the main constructor, so the same null checks apply; the marker does not affect
     * the result.
     */
    public ChatComposerAttachmentInput(ChatEvent2 context, String attachmentId, String fileName, long byteCount, String mimeType, String uploadNameSeed, DefaultConstructorMarker marker) {
        this(context, attachmentId, fileName, byteCount, mimeType, uploadNameSeed);
    }

    /**
     * Holds no state, and every one of its constructors is empty.
     */
    public static final class DefaultArgsMarker {
        public DefaultArgsMarker() {
        }

        public DefaultArgsMarker(DefaultConstructorMarker marker) {
        }

        public DefaultArgsMarker(int value) {
        }
    }

}
