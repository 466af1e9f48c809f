/*
 * Serializes SessionArgs as two 8-byte longs, todayStartMillis then yesterdayStartMillis, followed
 * by the dayBuckets list written by FfiConverterSequenceTypeDesktopRemoteCalendarDay. The write
 * and read methods follow this order. The allocationSizeOf method adds the fixed 16 bytes for the
 * longs to the size of the list. Whole-buffer conversions go through FfiConverter.DefaultImpls
 * with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import android.annotation.NonNull;
import unnamed.SessionArgs;
import unnamed.DayBucket;

public final class FileRecordConverter implements FfiConverterRustBuffer {

    /**
     * Shared stateless instance.
     */
    @NonNull
    public static final FileRecordConverter INSTANCE = new FileRecordConverter(0);

    public FileRecordConverter() {}

    @Override
    public SessionArgs liftFfi(Object rawValue) {
        return (SessionArgs) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rawValue);
    }

    @NonNull
    public SessionArgs liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public SessionArgs lift(RustBuffer.ByValue value) {
        return (SessionArgs) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SessionArgs value) {
        return lowerIntoRustBuffer(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionArgs) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull SessionArgs value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * For example, a list sized at 40 bytes gives a total of 56.
     */
    public long allocationSizeOf(@NonNull SessionArgs value) {
        // two 8-byte longs precede the item list
        return FfiConverterSequenceTypeDesktopRemoteCalendarDay.INSTANCE.allocationSize(value.dayBuckets) + 16L;
    }

    @NonNull
    public SessionArgs readFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public SessionArgs liftFromRustBuffer(RustBuffer.ByValue value) {
        return (SessionArgs) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public void write(@NonNull SessionArgs value, @NonNull ByteBuffer buf) {
        // The two longs must precede the list. Only their position tells them apart, so swapping
        // these two lines would swap the values on the other side.
        buf.putLong(value.todayStartMillis);
        buf.putLong(value.yesterdayStartMillis);
        FfiConverterSequenceTypeDesktopRemoteCalendarDay.INSTANCE.write(value.dayBuckets, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSizeOf((SessionArgs) value);
    }

    @Override
    @NonNull
    public SessionArgs read(@NonNull ByteBuffer buf) {
        // Read order mirrors write: the first long goes to the constructor as createdAt and the
        // second as updatedAt, before the list bytes.
        long createdAt = buf.getLong();
        long updatedAt = buf.getLong();
        List<DayBucket> items = FfiConverterSequenceTypeDesktopRemoteCalendarDay.INSTANCE.read(buf);
        // The constructor takes the values in the same order they were read.
        return new SessionArgs(createdAt, updatedAt, items);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((SessionArgs) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((SessionArgs) value, buf);
    }

    /**
     * Used only to build INSTANCE; the int argument is ignored.
     */
    public FileRecordConverter(int unused) {}

}
