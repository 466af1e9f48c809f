/*
 * Encodes a nullable CoreRecord as a one-byte presence flag, followed by the record's own encoding
 * from FfiConverterCoreRecord when a record is present. writeTo, read and allocationSize all
 * follow the same flag-then-body layout. The lift and lower entry points hand this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.CoreRecord;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalCoreRecord implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterOptionalCoreRecord INSTANCE = new FfiConverterOptionalCoreRecord(0);

    public FfiConverterOptionalCoreRecord() {
    }

    @Override
    public CoreRecord lift(RustBuffer.ByValue byValue) {
        return (CoreRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CoreRecord) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeTo((CoreRecord) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        // Casts to CoreRecord and calls the nullable overload, so a null value is accepted and
        // sizes as one byte.
        return allocationSize((CoreRecord) value);
    }

    @Override
    public Object liftAny(Object value) {
        return (CoreRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public CoreRecord liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (CoreRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@Nullable CoreRecord coreRecord) {
        // Flag byte plus body: a record that FfiConverterCoreRecord.computeSize measures at 40
        // bytes needs 41, while null needs 1.
        return coreRecord == null ? 1 : FfiConverterCoreRecord.INSTANCE.computeSize(coreRecord) + 1;
    }

    @Nullable
    public CoreRecord liftRustBufferUnchecked(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public CoreRecord liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable CoreRecord coreRecord) {
        return lowerIntoRustBuffer(coreRecord);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@Nullable CoreRecord coreRecord) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, coreRecord);
    }

    @Override
    @Nullable
    public CoreRecord read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // The flag byte is consumed first. Any nonzero value, not just 1, counts as present, and
        // the record is then read from the bytes that follow.
        return byteBuffer.get() == 0 ? null : FfiConverterCoreRecord.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((CoreRecord) value);
    }

    public void writeTo(@Nullable CoreRecord coreRecord, @NonNull ByteBuffer byteBuffer) {
        // Only the buffer is null-checked, because a null record is a legal value and is written
        // as the 0 flag alone.
        byteBuffer.getClass();
        if (coreRecord == null) {
            byteBuffer.put((byte) 0);
        } else {
            // The flag must come before the record bytes, because read consumes it before handing
            // the buffer to FfiConverterCoreRecord.
            byteBuffer.put((byte) 1);
            FfiConverterCoreRecord.INSTANCE.writeRecord(coreRecord, byteBuffer);
        }
    }

    // Used to create the shared instance.
    public FfiConverterOptionalCoreRecord(int i) {
    }
}
