/*
 * Encodes a ScheduleTarget as its kind followed directly by its record, with nothing in between.
 * The kind goes through ScheduleTargetKindConverter and the record through
 * ScheduleTargetRecordConverter. The size is the sum of the two parts, and read rebuilds the pair
 * in the same order that writeTo puts them into the buffer. The Object-typed methods cast and
 * forward to the typed ones, and whole-buffer work is handed to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleTarget;

public final class ScheduleTargetConverter implements FfiConverter {
    @NonNull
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

    public long allocationSize(@NonNull ScheduleTarget target) {
        target.getClass();
        // The size is kind plus record, for example 4 + 25 = 29 bytes if those converters report 4
        // and 25.
        return ScheduleTargetKindConverter.INSTANCE.sizeOf(target.kind) + ScheduleTargetRecordConverter.INSTANCE.calculateSize(target.record);
    }

    @NonNull
    public ScheduleTarget liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduleTarget liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull ScheduleTarget target) {
        return lowerToRustBuffer(target);
    }

    @NonNull
    public RustBuffer.ByValue toRustBufferDirect(@NonNull ScheduleTarget target) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, target);
    }

    @Override
    @NonNull
    public ScheduleTarget read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Arguments are evaluated left to right, so the kind is read before the record, matching
        // writeTo.
        return new ScheduleTarget(ScheduleTargetKindConverter.INSTANCE.read(byteBuffer), ScheduleTargetRecordConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ScheduleTarget) o);
    }

    public void writeTo(@NonNull ScheduleTarget target, @NonNull ByteBuffer buffer) {
        target.getClass();
        buffer.getClass();
        // The kind must go first, because read decodes it before the record and the record's bytes
        // start where the kind's end.
        ScheduleTargetKindConverter.INSTANCE.writeValue(target.kind, buffer);
        ScheduleTargetRecordConverter.INSTANCE.writeRecord(target.record, buffer);
    }

    /**
     * The int argument is ignored; INSTANCE is built through this constructor.
     */
    public ScheduleTargetConverter(int i) {}
}
