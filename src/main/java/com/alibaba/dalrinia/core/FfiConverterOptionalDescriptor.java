/*
 * Converts an optional ChatVoiceError to and from the flag-prefixed byte form used across the Rust
 * boundary. A single flag byte comes first: 0 stands for null, and any other byte means a
 * ChatVoiceInputFailureConverter encoding follows. read, writeNullable and sizeOfNullable must
 * agree on that layout, so allocationSize counts the flag plus the inner size and write emits the
 * same bytes. The lift and lower entry points hand this converter to FfiConverter.DefaultImpls
 * rather than working on buffers themselves.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalDescriptor implements FfiConverter {

    @NonNull
    public static final FfiConverterOptionalDescriptor INSTANCE = new FfiConverterOptionalDescriptor(0);

    public FfiConverterOptionalDescriptor() {
    }

    public FfiConverterOptionalDescriptor(int i) {
    }

    @Override
    public ChatVoiceError liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        // Unchecked cast: a non-null argument that is not a ChatVoiceError fails with
        // ClassCastException before any buffer work.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatVoiceError) value);
    }

    @Override
    public ChatVoiceError lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBufferDirect(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatVoiceError) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@Nullable ChatVoiceError value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@Nullable ChatVoiceError value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Nullable
    public ChatVoiceError liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatVoiceError) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public ChatVoiceError liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return (ChatVoiceError) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOfNullable((ChatVoiceError) value);
    }

    @Nullable
    @Override
    public ChatVoiceError read(@NonNull ByteBuffer buf) {
        // Consumes the flag byte first so the inner reader starts at the payload; any non-zero
        // flag, not only 1, counts as present.
        if (buf.get() == (byte) 0) {
            return null;
        }
        return ChatVoiceInputFailureConverter.INSTANCE.read(buf);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeNullable((ChatVoiceError) value, buf);
    }

    public long sizeOfNullable(@Nullable ChatVoiceError value) {
        if (value == null) {
            return 1L;
        } else {
            // A present value with an inner size of n takes n + 1 bytes, e.g. 12 becomes 13.
            return 1L + ChatVoiceInputFailureConverter.INSTANCE.allocationSize(value);
        }
    }

    public void writeNullable(@Nullable ChatVoiceError value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        ChatVoiceInputFailureConverter.INSTANCE.write(value, buf);
    }
}
