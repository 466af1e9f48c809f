/*
 * Serializes a ScheduleNextFire record as three fields in a fixed order. status goes through
 * FfiConverterScheduleNextFireStatus, then at through StringConverter, then source through
 * FfiConverterString. read, write and allocationSize must keep that order, because read consumes
 * the buffer sequentially. The lift and lower methods pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleNextFire;

public final class FfiConverterScheduleNextFire implements FfiConverterRustBuffer {
    /**
     * Single shared instance; the converter has no fields.
     */
    @NonNull
    public static final FfiConverterScheduleNextFire INSTANCE = new FfiConverterScheduleNextFire(0);

    public FfiConverterScheduleNextFire() {
    }

    @Override
    public ScheduleNextFire lift(RustBuffer.ByValue rbuf) {
        return (ScheduleNextFire) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        // The cast rejects any non-ScheduleNextFire argument with ClassCastException before
        // anything is written.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleNextFire) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ScheduleNextFire) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ScheduleNextFire) value);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (ScheduleNextFire) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduleNextFire liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ScheduleNextFire) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@NonNull ScheduleNextFire value) {
        FfiConverterScheduleNextFireStatus.INSTANCE.sizeOf(value.status);
        // Adds a fixed 4 bytes to the sizes of at and source; for example, sizes of 15 and 9 give
        // 4 + 15 + 9 = 28.
        long size = StringConverter.INSTANCE.size(value.at) + 4L;
        return FfiConverterString.INSTANCE.computeSize(value.source) + size;
    }

    @NonNull
    public ScheduleNextFire liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ScheduleNextFire liftRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ScheduleNextFire value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull ScheduleNextFire value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduleNextFire read(@NonNull ByteBuffer buf) {
        // Arguments are evaluated left to right, so status, at and source are read in the same
        // order write puts them.
        return new ScheduleNextFire(FfiConverterScheduleNextFireStatus.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduleNextFire) value);
    }

    public void write(@NonNull ScheduleNextFire value, @NonNull ByteBuffer buf) {
        // This order is the wire layout that read and allocationSize follow.
        FfiConverterScheduleNextFireStatus.INSTANCE.write(value.status, buf);
        StringConverter.INSTANCE.write(value.at, buf);
        FfiConverterString.INSTANCE.write(value.source, buf);
    }

    /**
     * INSTANCE is built with this constructor; its body is empty.
     */
    public FfiConverterScheduleNextFire(int i) {
    }
}
