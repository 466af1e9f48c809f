/*
 * Reads and writes ChatListeningAttachmentSkipReason constants as one 4-byte integer holding the
 * ordinal plus one. write emits that integer, read subtracts one and indexes values(), and
 * allocationSize reports the fixed 4 bytes both use. The lift and lower methods connect these byte
 * operations to RustBuffer.ByValue by passing this converter to FfiConverter.DefaultImpls. Since
 * the number is derived from declaration order, adding a constant anywhere but the end renumbers
 * every later constant on the wire.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatListeningAttachmentSkipReason implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatListeningAttachmentSkipReason INSTANCE = new FfiConverterTypeChatListeningAttachmentSkipReason(0);

    public FfiConverterTypeChatListeningAttachmentSkipReason() {
    }

    public FfiConverterTypeChatListeningAttachmentSkipReason(int i) {
    }

    @Override
    public ChatListeningAttachmentSkipReason lift(RustBuffer.ByValue value) {
        return (ChatListeningAttachmentSkipReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatListeningAttachmentSkipReason) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatListeningAttachmentSkipReason) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The typed overload is called for its cast, which throws ClassCastException on a foreign
        // type; its result is ignored because the encoding is always 4 bytes.
        allocationSize((ChatListeningAttachmentSkipReason) value);
        return 4L;
    }

    @Override
    public ChatListeningAttachmentSkipReason liftFfi(Object value) {
        return (ChatListeningAttachmentSkipReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatListeningAttachmentSkipReason liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatListeningAttachmentSkipReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // size is the number of bytes required to hold this value
    public long allocationSize(@NonNull ChatListeningAttachmentSkipReason value) {
        return 4L;
    }

    @NonNull
    public ChatListeningAttachmentSkipReason liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatListeningAttachmentSkipReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatListeningAttachmentSkipReason liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ChatListeningAttachmentSkipReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatListeningAttachmentSkipReason value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatListeningAttachmentSkipReason value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override
    public ChatListeningAttachmentSkipReason read(@NonNull ByteBuffer buf) {
        // variants are encoded as 1-based ordinals
        try {
            // Example: with three constants, the stored values 1, 2 and 3 map to indices 0, 1 and
            // 2. Any other stored number, 0 or negative numbers included, indexes outside the
            // array and is caught as IndexOutOfBoundsException. A short buffer fails earlier in
            // getInt with BufferUnderflowException, which is not caught here.
            return ChatListeningAttachmentSkipReason.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException err) {
            String errMsg = "invalid enum value, something is very wrong!!";
            // The message and the caught exception both go to ExceptionUtils2.fail.
            ExceptionUtils2.fail(errMsg, err);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatListeningAttachmentSkipReason) value);
    }

    public void write(@NonNull ChatListeningAttachmentSkipReason value, @NonNull ByteBuffer buf) {
        // Adding one keeps the lowest wire number at 1; read undoes it with the matching minus
        // one.
        buf.putInt(value.ordinal() + 1);
    }
}
