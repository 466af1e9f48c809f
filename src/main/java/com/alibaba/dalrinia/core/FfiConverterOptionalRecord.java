/*
 * Encodes an optional StoredSession as a presence byte, followed by the record in the layout of
 * QuadRecordConverter2 when one is present. A null value costs one byte and is written as 0, while
 * a present value is written as 1 followed by the record. read returns null on a 0 byte and
 * otherwise passes the rest to QuadRecordConverter2, so write, read and allocationSize must keep
 * the byte ahead of the record. Lift and lower go through FfiConverter.DefaultImpls, and the
 * Object overloads cast, which lets null through.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StoredSession;

public final class FfiConverterOptionalRecord implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterOptionalRecord INSTANCE = new FfiConverterOptionalRecord(0);

    public FfiConverterOptionalRecord() {
    }

    @Override
    public StoredSession lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StoredSession) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((StoredSession) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((StoredSession) value);
    }

    @Override
    public StoredSession lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public StoredSession liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * A record that QuadRecordConverter2 sizes at 30 bytes gives 31; null gives 1.
     */
    public long allocationSize(@Nullable StoredSession value) {
        // one presence byte, followed by the record when there is one
        if (value == null) {
            return 1L;
        }
        return QuadRecordConverter2.INSTANCE.allocationSize(value) + 1L;
    }

    @Nullable
    public StoredSession liftValue(@NonNull RustBuffer.ByValue value) {
        return (StoredSession) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public StoredSession liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (StoredSession) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable StoredSession value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable StoredSession value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public StoredSession read(@NonNull ByteBuffer buf) {
        // Only a 0 byte means absent; any other byte is taken as present, although write only ever
        // emits 1.
        if (buf.get() == 0) {
            return null;
        }
        return QuadRecordConverter2.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((StoredSession) value);
    }

    public void write(@Nullable StoredSession value, @NonNull ByteBuffer buf) {
        // Null is encoded rather than rejected, so lowerValue and lowerValueIntoRustBuffer accept
        // it as well.
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // The marker must come before the record so that read can decide whether to call the
        // record converter at all.
        buf.put((byte) 1);
        QuadRecordConverter2.INSTANCE.write(value, buf);
    }

    public FfiConverterOptionalRecord(int unused) {
    }
}
