/*
 * Encodes a nullable ValueRecord as a presence byte, followed by the record that
 * ValueRecordConverter writes when a value is present. The one-byte prefix must match across read,
 * writeValue and serializedSize. ValueRecordConverter supplies the record body through read,
 * writeTo and allocationSize. Whole-buffer lifting and lowering go through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ValueRecord;

public final class OptionalValueConverter2 implements FfiConverter {
    @NonNull
    public static final OptionalValueConverter2 INSTANCE = new OptionalValueConverter2(0);

    public OptionalValueConverter2() {
    }

    @Nullable
    public ValueRecord liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public ValueRecord liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @Nullable
    public ValueRecord read(@NonNull ByteBuffer buf) {
        // Only a zero byte means null. Any non-zero byte counts as present, and
        // ValueRecordConverter reads the record that follows.
        if (buf.get() == 0) {
            return null;
        }
        return ValueRecordConverter.INSTANCE.read(buf);
    }

    public long serializedSize(@Nullable ValueRecord value) {
        if (value == null) {
            return 1L;
        }
        // The result is the record size plus one flag byte. For example, 12 becomes 13, and null
        // becomes 1.
        return ValueRecordConverter.INSTANCE.allocationSize(value) + 1L;
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@Nullable ValueRecord value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable ValueRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@Nullable ValueRecord value, @NonNull ByteBuffer buf) {
        // Null emits only the zero flag, consistent with the 1-byte size.
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        // The record is written right after the 1 flag, which is where read resumes.
        ValueRecordConverter.INSTANCE.writeTo(value, buf);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ValueRecord) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // A null argument passes the cast unchanged and is sized as 1.
        return serializedSize((ValueRecord) value);
    }

    @Override
    public ValueRecord liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ValueRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ValueRecord) value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ValueRecord) value);
    }

    @Override
    public ValueRecord liftFfi(Object ffiValue) {
        return (ValueRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
    }

    @Override
    public ValueRecord lift(RustBuffer.ByValue rbuf) {
        return (ValueRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public OptionalValueConverter2(int ignored) {
    }
}
