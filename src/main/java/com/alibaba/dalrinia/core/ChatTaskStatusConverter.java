/*
 * Serializes ChatTaskStatus enum constants as a single 4-byte integer holding ordinal plus one,
 * and turns such integers back into constants. The size is fixed at 4 bytes. The lift and lower
 * methods delegate to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatTaskStatusConverter implements FfiConverter {

    @NonNull
    public static final ChatTaskStatusConverter INSTANCE = new ChatTaskStatusConverter(0);

    public ChatTaskStatusConverter() {
    }

    public ChatTaskStatusConverter(int marker) {
    }

    @Override
    public ChatTaskStatus lift(RustBuffer.ByValue value) {
        return (ChatTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatTaskStatus) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatTaskStatus) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // sizeOf is called, but the answer is the constant 4, since the int width does not depend
        // on the status.
        sizeOf((ChatTaskStatus) value);
        return 4L;
    }

    @Override
    public ChatTaskStatus liftFfi(Object value) {
        return (ChatTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatTaskStatus liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull ChatTaskStatus value) {
        return 4L;
    }

    @NonNull
    public ChatTaskStatus liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatTaskStatus liftFromBufferValue(@NonNull RustBuffer.ByValue value) {
        return (ChatTaskStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull ChatTaskStatus value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRawValue(@NonNull ChatTaskStatus value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatTaskStatus read(@NonNull ByteBuffer buf) {
        try {
            // enum values are 1-based on the wire
            return ChatTaskStatus.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Converts the index failure into a runtime exception with the given message. null is
            // returned only if that helper comes back without throwing.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatTaskStatus) value);
    }

    public void write(@NonNull ChatTaskStatus value, @NonNull ByteBuffer buf) {
        // Must stay the inverse of read. Adding constants anywhere but the end of the enum
        // renumbers every constant after them.
        buf.putInt(value.ordinal() + 1);
    }
}
