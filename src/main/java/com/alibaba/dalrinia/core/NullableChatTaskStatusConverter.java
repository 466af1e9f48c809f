/*
 * Encodes an optional ChatTaskStatus as one presence byte, 0 for null and 1 for a value, followed
 * by the bytes that ChatTaskStatusConverter writes for the status. read and write must keep that
 * order, and serializedSize mirrors it for allocationSize. The lift and lower entry points cast
 * their argument and pass this converter to the FfiConverter.DefaultImpls helpers. A null status
 * is a valid input here rather than an error.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableChatTaskStatusConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final NullableChatTaskStatusConverter INSTANCE = new NullableChatTaskStatusConverter(0);

    public NullableChatTaskStatusConverter() {
    }

    @Override
    public ChatTaskStatus lift(RustBuffer.ByValue byValue) {
        return (ChatTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatTaskStatus) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buf) {
        write((ChatTaskStatus) obj, buf);
    }

    @Override
    public long allocationSize(Object obj) {
        // A null argument is passed straight through, so it takes the 1-byte absent case.
        return serializedSize((ChatTaskStatus) obj);
    }

    @Override
    public ChatTaskStatus liftFfi(Object obj) {
        return (ChatTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatTaskStatus liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Does not consult ChatTaskStatusConverter: a null status gives 1, and any status gives the
     * fixed 5.
     */
    public long serializedSize(@Nullable ChatTaskStatus chatTaskStatus) {
        if (chatTaskStatus == null) {
            return 1L;
        }
        // Presence byte plus the 4-byte status
        return 5L;
    }

    @Nullable
    public ChatTaskStatus liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ChatTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public ChatTaskStatus liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ChatTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ChatTaskStatus chatTaskStatus) {
        // Reaches the same helper as lowerValueToRustBuffer, going through the Object overload and
        // its cast first.
        return lowerToRustBuffer(chatTaskStatus);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable ChatTaskStatus chatTaskStatus) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatTaskStatus);
    }

    @Override
    @Nullable
    public ChatTaskStatus read(@NonNull ByteBuffer buf) {
        Objects.requireNonNull(buf);
        // Only 0 means absent. Any other byte, not just 1, is taken as present, and the status is
        // read from the bytes that follow.
        if (buf.get() == 0) {
            return null;
        }
        return ChatTaskStatusConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatTaskStatus) obj);
    }

    public void write(@Nullable ChatTaskStatus value, @NonNull ByteBuffer buf) {
        // Only the buffer is required to be non-null; a null value is the absent case.
        Objects.requireNonNull(buf);
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // Example: a status whose inner encoding is 4 bytes becomes the byte 1 followed by those 4
        // bytes, which is the 5 that serializedSize counts.
        buf.put((byte) 1);
        ChatTaskStatusConverter.INSTANCE.write(value, buf);
    }

    public NullableChatTaskStatusConverter(int i) {
    }
}
