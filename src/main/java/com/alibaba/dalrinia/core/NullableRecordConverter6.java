/*
 * Encodes a RecordValue that may be null, and decodes it the same way. Null is written as a single
 * 0 byte, and a present value as 1 followed by RecordValueConverter's encoding of the record. The
 * lift and lower entry points pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RecordValue;

public final class NullableRecordConverter6 implements FfiConverter {
    /**
     * No instance state is kept, so the single shared INSTANCE is enough for every call.
     */
    @NonNull
    public static final NullableRecordConverter6 INSTANCE = new NullableRecordConverter6(0);

    public NullableRecordConverter6() {
    }

    @Override
    public RecordValue liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RecordValue) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((RecordValue) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Null casts without error, so a null Object reaches the typed overload and gets the
        // 1-byte size.
        return allocationSize((RecordValue) value);
    }

    @Override
    public RecordValue lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public RecordValue liftBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: null takes 1 byte, and a record whose own encoding takes 16 bytes takes 17, the
     * extra byte being the presence flag.
     */
    public long allocationSize(@Nullable RecordValue value) {
        if (value == null) {
            return 1L;
        }
        return RecordValueConverter.INSTANCE.allocationSize(value) + 1;
    }

    @Nullable
    public RecordValue liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (RecordValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public RecordValue liftValue(@NonNull RustBuffer.ByValue value) {
        return (RecordValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable RecordValue value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable RecordValue value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public RecordValue read(@NonNull ByteBuffer buf) {
        // A 0 flag returns null without reading further, and any nonzero flag is treated as
        // present.
        if (buf.get() == 0) {
            return null;
        }
        return RecordValueConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((RecordValue) value);
    }

    public void write(@Nullable RecordValue value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // Writing 1 before the record keeps the layout that read expects: the flag first, then the
        // inner bytes.
        buf.put((byte) 1);
        RecordValueConverter.INSTANCE.write(value, buf);
    }

    public NullableRecordConverter6(int ignored) {
    }
}
