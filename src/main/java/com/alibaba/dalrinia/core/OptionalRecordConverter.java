/*
 * Encodes a nullable ChatBarnReference as a one-byte presence flag. When the value is present, the
 * flag is followed by the record's own encoding from TripleStringConverter. allocationSizeOf,
 * write and read all branch on null in the same way. A null costs 1 byte, and a present value
 * costs its nested size plus one. The Object overrides cast and forward, so a null argument stays
 * null on the way in.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatBarnReference;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalRecordConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final OptionalRecordConverter INSTANCE = new OptionalRecordConverter(0);

    public OptionalRecordConverter() {
    }

    public OptionalRecordConverter(int i) {
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (ChatBarnReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatBarnReference) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        write((ChatBarnReference) obj, buffer);
    }

    @Override
    public long allocationSize(Object $this$allocationSize) {
        return allocationSizeOf((ChatBarnReference) $this$allocationSize);
    }

    @Override
    public Object liftFfi(Object obj) {
        return (ChatBarnReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatBarnReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    // One flag byte, followed by the record when present.
    public long allocationSizeOf(@Nullable final ChatBarnReference value) {
        if (value == null) {
            return 1L;
        }
        // For example, if TripleStringConverter sizes a reference at 40 bytes, this returns 41.
        return TripleStringConverter.INSTANCE.allocationSize(value) + 1L;
    }

    @Nullable
    public ChatBarnReference liftTyped(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public ChatBarnReference liftFromRustBufferTyped(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@Nullable ChatBarnReference value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferTyped(@Nullable ChatBarnReference value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Nullable
    @Override
    public ChatBarnReference read(@NonNull final ByteBuffer buf) {
        // Any nonzero flag counts as present. Only 0 yields null.
        if (buf.get() == 0) {
            return null;
        }
        // The record starts right after the flag, so TripleStringConverter must read back exactly what
        // it wrote.
        return TripleStringConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatBarnReference) obj);
    }

    public void write(@Nullable final ChatBarnReference value, @NonNull final ByteBuffer buf) {
        if (value == null) {
            // A null reference still occupies one byte in the buffer.
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        // The flag is written before the record, so the layout matches read, which checks the flag
        // first.
        TripleStringConverter.INSTANCE.write(value, buf);
    }
}
