/*
 * Encodes ChatAttachmentPickOutcome constants as a single int equal to the ordinal plus one, and
 * decodes that int back to a constant. write and read hold the encoding, and allocationSize gives
 * its width of 4 bytes. The RustBuffer-based lift and lower variants pass this converter to the
 * FfiConverter.DefaultImpls helpers. Object-typed overrides cast and forward to the typed methods,
 * so a value of another type fails with ClassCastException.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterChatAttachmentPickOutcome implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterChatAttachmentPickOutcome INSTANCE = new FfiConverterChatAttachmentPickOutcome(0);

    public FfiConverterChatAttachmentPickOutcome() {
    }

    @Override
    public ChatAttachmentPickOutcome lift(RustBuffer.ByValue byValue) {
        return (ChatAttachmentPickOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatAttachmentPickOutcome) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((ChatAttachmentPickOutcome) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        serializedSize((ChatAttachmentPickOutcome) o);
        // Every outcome takes the same 4 bytes, matching the one putInt in write.
        return 4L;
    }

    @Override
    public ChatAttachmentPickOutcome lift(Object o) {
        return (ChatAttachmentPickOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatAttachmentPickOutcome liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatAttachmentPickOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long serializedSize(@NonNull ChatAttachmentPickOutcome chatAttachmentPickOutcome) {
        return 4L;
    }

    @NonNull
    public ChatAttachmentPickOutcome liftOutcome(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatAttachmentPickOutcome liftOutcomeRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerOutcome(@NonNull ChatAttachmentPickOutcome chatAttachmentPickOutcome) {
        return lowerToRustBuffer(chatAttachmentPickOutcome);
    }

    @NonNull
    public RustBuffer.ByValue lowerOutcomeToBuffer(@NonNull ChatAttachmentPickOutcome chatAttachmentPickOutcome) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatAttachmentPickOutcome);
    }

    @Override
    @NonNull
    public ChatAttachmentPickOutcome read(@NonNull ByteBuffer byteBuffer) {
        // Subtracting one undoes the offset from write. For example, a stored 2 selects
        // values()[1]. A stored 0 becomes index -1, and a value past the constant count indexes
        // beyond the array; both throw ArrayIndexOutOfBoundsException, which the catch converts
        // through throwAsRuntime. A buffer with under 4 bytes remaining fails earlier in getInt
        // with BufferUnderflowException, which is not caught here.
        try {
            // values are written as 1-based ordinals
            return ChatAttachmentPickOutcome.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            // Runs only if throwAsRuntime comes back without throwing; the caller would then get
            // null.
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ChatAttachmentPickOutcome) o);
    }

    public void write(@NonNull ChatAttachmentPickOutcome chatAttachmentPickOutcome, @NonNull ByteBuffer byteBuffer) {
        // The encoded number follows declaration order, so moving or adding constants shifts the
        // values of those after them.
        byteBuffer.putInt(chatAttachmentPickOutcome.ordinal() + 1);
    }

    /**
     * Unused int parameter; the static INSTANCE is created through this constructor.
     */
    public FfiConverterChatAttachmentPickOutcome(int marker) {
    }
}
