/*
 * Serializes a ProfileContent record as its four fields laid end to end with no prefix or
 * separator: header, nextFire, detail and pairRecord. Each field is handled by its own converter.
 * read, write and allocationSize must list the fields in the same order, because read consumes the
 * buffer sequentially and a mismatch would hand one field's bytes to another converter. The lift
 * and lower methods pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.ProfileContent;

public final class FfiConverterProfileContent implements FfiConverterRustBuffer {
    /**
     * Single shared instance; the converter has no fields.
     */
    @NonNull
    public static final FfiConverterProfileContent INSTANCE = new FfiConverterProfileContent(0);

    public FfiConverterProfileContent() {
    }

    @Override
    public ProfileContent lift(RustBuffer.ByValue rbuf) {
        return (ProfileContent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        // The cast rejects any non-ProfileContent argument with ClassCastException before lowering
        // starts.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ProfileContent) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ProfileContent) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ProfileContent) value);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (ProfileContent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ProfileContent liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ProfileContent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@NonNull ProfileContent value) {
        // Builds a running total, with each line adding one field's size to the sum so far. For
        // example, a 12-byte header, a 20-byte nextFire, a 5-byte detail and an 8-byte pairRecord
        // give 45.
        long headerSize = FfiConverterProfileHeader.INSTANCE.allocationSize(value.header);
        long withNextFire = FfiConverterScheduleNextFire.INSTANCE.allocationSize(value.nextFire) + headerSize;
        long withDetail = OptionalProfileDetailConverter.INSTANCE.allocationSize(value.detail) + withNextFire;
        return FfiConverterPairRecord3.INSTANCE.sizeOf(value.pairRecord) + withDetail;
    }

    @NonNull
    public ProfileContent liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ProfileContent liftRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ProfileContent value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull ProfileContent value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ProfileContent read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the four reads consume the buffer
        // in field order.
        return new ProfileContent(FfiConverterProfileHeader.INSTANCE.read(buf), FfiConverterScheduleNextFire.INSTANCE.read(buf), OptionalProfileDetailConverter.INSTANCE.read(buf), FfiConverterPairRecord3.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ProfileContent) value);
    }

    public void write(@NonNull ProfileContent value, @NonNull ByteBuffer buf) {
        // The field order here is the wire layout that read and allocationSize follow.
        FfiConverterProfileHeader.INSTANCE.write(value.header, buf);
        FfiConverterScheduleNextFire.INSTANCE.write(value.nextFire, buf);
        OptionalProfileDetailConverter.INSTANCE.writeValue(value.detail, buf);
        FfiConverterPairRecord3.INSTANCE.writeValue(value.pairRecord, buf);
    }

    /**
     * INSTANCE is built with this constructor; its body is empty.
     */
    public FfiConverterProfileContent(int i) {
    }
}
