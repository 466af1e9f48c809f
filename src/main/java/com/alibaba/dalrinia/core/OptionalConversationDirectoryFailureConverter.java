/*
 * Carries a ConversationDirectoryFailure that may be null: one marker byte first, then, when
 * present, the value as FfiConverterTypeConversationDirectoryFailure encodes it. The present case
 * is sized as a fixed 4 bytes without asking the inner converter, so that width is assumed here
 * and must track how the inner converter writes. computeSize, writeValue and read share the null
 * rule. The Object-typed methods cast and forward, and lift and lower pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalConversationDirectoryFailureConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final OptionalConversationDirectoryFailureConverter INSTANCE = new OptionalConversationDirectoryFailureConverter(0);

    public OptionalConversationDirectoryFailureConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue value) {
        return (ConversationDirectoryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConversationDirectoryFailure) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((ConversationDirectoryFailure) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return computeSize((ConversationDirectoryFailure) o);
    }

    @Override
    public ConversationDirectoryFailure lift(Object o) {
        return (ConversationDirectoryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ConversationDirectoryFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ConversationDirectoryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // One presence byte, plus a 4-byte value when present
    public long computeSize(@Nullable final ConversationDirectoryFailure value) {
        if (value == null) {
            // Absent: the marker byte alone.
            return 1L;
        }
        // Only dereferences the inner converter; the size does not depend on the value passed.
        FfiConverterTypeConversationDirectoryFailure.INSTANCE.getClass();
        return 5L;
    }

    @Nullable
    public ConversationDirectoryFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ConversationDirectoryFailure liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ConversationDirectoryFailure value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable ConversationDirectoryFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ConversationDirectoryFailure read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // A 0 marker returns null without touching the following bytes; any non-zero byte counts
        // as present.
        if (buf.get() == 0) {
            return null;
        }
        // The inner converter consumes the value bytes after the marker.
        return FfiConverterTypeConversationDirectoryFailure.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ConversationDirectoryFailure) o);
    }

    public void writeValue(@Nullable final ConversationDirectoryFailure value, @NonNull final ByteBuffer buf) {
        // A null value is allowed, so only the buffer is checked.
        buf.getClass();
        if (value == null) {
            // Null writes just the 0 marker and stops.
            buf.put((byte) 0);
            return;
        }
        // The 1 marker goes first so that read takes the present branch.
        buf.put((byte) 1);
        FfiConverterTypeConversationDirectoryFailure.INSTANCE.writeValue(value, buf);
    }

    public OptionalConversationDirectoryFailureConverter(int i) {}
}
