/*
 * Converts the ChatAttachmentSkipReason enum to and from a fixed 4-byte integer in a ByteBuffer,
 * and wraps whole values in RustBuffer.ByValue. The typed read and write hold the actual encoding,
 * and the Object overloads cast and forward to them. Every lift and lower path hands this
 * converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatAttachmentSkipReasonConverter implements FfiConverterRustBuffer {

    /**
     * Shared instance; the converter has no fields, so one object can serve every caller.
     */
    @NonNull
    public static final ChatAttachmentSkipReasonConverter INSTANCE = new ChatAttachmentSkipReasonConverter(0);

    public ChatAttachmentSkipReasonConverter() {
    }

    @Override
    public ChatAttachmentSkipReason liftBuffer(RustBuffer.ByValue byValue) {
        return (ChatAttachmentSkipReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatAttachmentSkipReason) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        write((ChatAttachmentSkipReason) value, byteBuffer);
    }

    /**
     * Every constant takes the same 4 bytes, so the size is fixed. The sizeOf call only applies
     * the cast, and an argument that is not a ChatAttachmentSkipReason fails there with
     * ClassCastException.
     */
    @Override
    public long allocationSize(Object value) {
        sizeOf((ChatAttachmentSkipReason) value);
        return 4L;
    }

    @Override
    public ChatAttachmentSkipReason lift(Object value) {
        return (ChatAttachmentSkipReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatAttachmentSkipReason liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatAttachmentSkipReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOf(@NonNull ChatAttachmentSkipReason chatAttachmentSkipReason) {
        return 4L;
    }

    @NonNull
    public ChatAttachmentSkipReason liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatAttachmentSkipReason liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatAttachmentSkipReason chatAttachmentSkipReason) {
        return lowerIntoRustBuffer(chatAttachmentSkipReason);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatAttachmentSkipReason chatAttachmentSkipReason) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatAttachmentSkipReason);
    }

    // Values are encoded as 1-based ordinals.
    @Override
    @NonNull
    public ChatAttachmentSkipReason read(@NonNull ByteBuffer byteBuffer) {
        try {
            // A stored 1 maps to values()[0] and a stored 3 to values()[2]. A 0, a negative number
            // or a number past the last constant gives an out-of-range index, and the catch below
            // handles it.
            return ChatAttachmentSkipReason.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The caught exception is passed as the cause, and the null return is reached only if
            // the helper comes back normally.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatAttachmentSkipReason) value);
    }

    /**
     * Adds 1 to the ordinal to match read, so the first constant goes out as 1. Reordering the
     * enum's constants changes the numbers that are written.
     */
    public void write(@NonNull ChatAttachmentSkipReason chatAttachmentSkipReason, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.putInt(chatAttachmentSkipReason.ordinal() + 1);
    }

    public ChatAttachmentSkipReasonConverter(int i) {
    }
}
