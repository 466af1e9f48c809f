package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.ScheduledSessionHistoryRecord;

/**
 * Converts a ScheduledSessionHistoryRecord as its two fields back to back, first then second, with
 * no count or tag between them.
 */
public final class FfiConverterScheduledSessionHistoryRecord implements FfiConverterRustBuffer {
    @NonNull3
    public static final FfiConverterScheduledSessionHistoryRecord INSTANCE = new FfiConverterScheduledSessionHistoryRecord(0);

    public FfiConverterScheduledSessionHistoryRecord() {}

    @Override
    public ScheduledSessionHistoryRecord lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledSessionHistoryRecord) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ScheduledSessionHistoryRecord) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ScheduledSessionHistoryRecord) o);
    }

    @Override
    public ScheduledSessionHistoryRecord lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ScheduledSessionHistoryRecord liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The size is the sum of both field sizes; a 12-byte first field and a 5-byte second field
     * make a 17-byte record.
     */
    public long allocationSize(@NonNull3 ScheduledSessionHistoryRecord record) {
        long firstSize = FfiConverterRecordFirstField.INSTANCE.allocationSize(record.first);
        return FfiConverterRecordSecondField.INSTANCE.allocationSize(record.second) + firstSize;
    }

    @NonNull3
    public ScheduledSessionHistoryRecord liftTyped(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public ScheduledSessionHistoryRecord liftFromRustBufferTyped(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerTyped(@NonNull3 ScheduledSessionHistoryRecord record) {
        return lowerIntoRustBuffer(record);
    }

    @NonNull3
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull3 ScheduledSessionHistoryRecord record) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, record);
    }

    @Override
    @NonNull3
    public ScheduledSessionHistoryRecord read(@NonNull3 ByteBuffer buffer) {
        // Java evaluates constructor arguments left to right, so first is read before second,
        // matching write. Splitting this into locals must keep that order.
        return new ScheduledSessionHistoryRecord(FfiConverterRecordFirstField.INSTANCE.read(buffer), FfiConverterRecordSecondField.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ScheduledSessionHistoryRecord) o);
    }

    /**
     * The field order here is the wire layout and must stay in step with read.
     */
    public void write(@NonNull3 ScheduledSessionHistoryRecord record, @NonNull3 ByteBuffer buffer) {
        FfiConverterRecordFirstField.INSTANCE.write(record.first, buffer);
        FfiConverterRecordSecondField.INSTANCE.write(record.second, buffer);
    }

    public FfiConverterScheduledSessionHistoryRecord(int i) {}
}
