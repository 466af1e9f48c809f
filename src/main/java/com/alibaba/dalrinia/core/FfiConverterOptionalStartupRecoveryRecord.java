/*
 * Encodes and decodes a nullable StartupRecoveryRecord. A present record is written as a one-byte
 * presence marker followed by the bytes from StartupRecoveryRecordConverter, and an absent one as
 * the marker alone. Each lift and lower entry point passes this converter to
 * FfiConverter.DefaultImpls, while read, write and allocationSize define the layout. The size
 * reported for a present record is a constant, so the record bytes written by
 * StartupRecoveryRecordConverter must keep that length.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StartupRecoveryRecord;

public final class FfiConverterOptionalStartupRecoveryRecord implements FfiConverterRustBuffer {
    /**
     * Single shared instance; the converter has no fields, so one object can serve every call.
     */
    @NonNull
    public static final FfiConverterOptionalStartupRecoveryRecord INSTANCE = new FfiConverterOptionalStartupRecoveryRecord(0);

    public FfiConverterOptionalStartupRecoveryRecord() {
    }

    @Override
    public StartupRecoveryRecord lift(RustBuffer.ByValue rbuf) {
        return (StartupRecoveryRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StartupRecoveryRecord) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((StartupRecoveryRecord) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((StartupRecoveryRecord) value);
    }

    @Override
    public Object liftFfiValue(Object value) {
        // The raw FFI value is cast to RustBuffer.ByValue, so any other object type fails with
        // ClassCastException before lifting starts.
        return (StartupRecoveryRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public StartupRecoveryRecord liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (StartupRecoveryRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * A null costs only its marker byte; for example, write(null, buf) advances buf by exactly 1.
     */
    public long allocationSize(@Nullable StartupRecoveryRecord value) {
        if (value == null) {
            return 1L;
        }
        StartupRecoveryRecordConverter.INSTANCE.calculateSize(value);
        // Marker byte plus the record's fixed 12 bytes.
        return 13L;
    }

    @Nullable
    public StartupRecoveryRecord liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public StartupRecoveryRecord liftRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable StartupRecoveryRecord value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@Nullable StartupRecoveryRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public StartupRecoveryRecord read(@NonNull ByteBuffer buf) {
        // A leading 0 byte marks an absent value.
        if (buf.get() == 0) {
            return null;
        }
        // A nonzero marker means present, and the record is read from the bytes right after it.
        return StartupRecoveryRecordConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((StartupRecoveryRecord) value);
    }

    /**
     * Writes the marker before the record, in the order read expects.
     */
    public void write(@Nullable StartupRecoveryRecord value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        StartupRecoveryRecordConverter.INSTANCE.write(value, buf);
    }

    /**
     * INSTANCE is built with this constructor; like the no-argument one, it sets nothing.
     */
    public FfiConverterOptionalStartupRecoveryRecord(int i) {
    }
}
