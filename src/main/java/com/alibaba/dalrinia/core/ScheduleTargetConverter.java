package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.ScheduleTarget;

/**
 * Encodes ScheduleTarget as its kind followed by its record, with no separator or length prefix
 * between them.
 */
public final class ScheduleTargetConverter implements FfiConverter {
    @NonNull3
    public static final ScheduleTargetConverter INSTANCE = new ScheduleTargetConverter(0);

    public ScheduleTargetConverter() {}

    @Override
    public ScheduleTarget lift(RustBuffer.ByValue value) {
        return (ScheduleTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleTarget) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeTo((ScheduleTarget) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ScheduleTarget) o);
    }

    @Override
    public ScheduleTarget liftFfi(Object o) {
        return (ScheduleTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ScheduleTarget liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduleTarget) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull3 ScheduleTarget target) {
        target.getClass();
        // The total is the two parts' sizes added. This converter puts no prefix on either part.
        return ScheduleTargetKindConverter.INSTANCE.sizeOf(target.kind) + ScheduleTargetRecordConverter.INSTANCE.calculateSize(target.record);
    }

    @NonNull3
    public ScheduleTarget liftValue(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public ScheduleTarget liftValueChecked(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue toRustBuffer(@NonNull3 ScheduleTarget target) {
        return lowerToRustBuffer(target);
    }

    @NonNull3
    public RustBuffer.ByValue toRustBufferDirect(@NonNull3 ScheduleTarget target) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, target);
    }

    @Override
    @NonNull3
    public ScheduleTarget read(@NonNull3 ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Java's left-to-right argument evaluation makes the kind read first and the record
        // second. The record read starts where the kind's bytes end.
        return new ScheduleTarget(ScheduleTargetKindConverter.INSTANCE.read(byteBuffer), ScheduleTargetRecordConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ScheduleTarget) o);
    }

    public void writeTo(@NonNull3 ScheduleTarget target, @NonNull3 ByteBuffer buffer) {
        target.getClass();
        buffer.getClass();
        // The kind must be written before the record to match read.
        ScheduleTargetKindConverter.INSTANCE.writeValue(target.kind, buffer);
        ScheduleTargetRecordConverter.INSTANCE.writeRecord(target.record, buffer);
    }

    public ScheduleTargetConverter(int i) {}
}
