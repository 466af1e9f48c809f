/*
 * Serializes a ScheduleTaskResult as two consecutive fields with no header: the value, via
 * NullableRecordConverter6, then the failure, via OptionalTaskFailureConverter. write, read and
 * allocationSize must all use this same field order and the same two field converters. The lift
 * and lower paths route through FfiConverter.DefaultImpls with this converter. The Object
 * overrides cast their argument and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleTaskResult;

public final class FfiConverterTwoFieldRecordA implements FfiConverter {

    @NonNull
    public static final FfiConverterTwoFieldRecordA INSTANCE = new FfiConverterTwoFieldRecordA(0);

    public FfiConverterTwoFieldRecordA() {}

    public FfiConverterTwoFieldRecordA(int i) {}

    public long allocationSize(@NonNull ScheduleTaskResult value) {
        // The record size is just the sum of the two field sizes, because no tag or length prefix
        // is written for the record itself.
        long valueSize = NullableRecordConverter6.INSTANCE.serializedSize(value.value);
        return OptionalTaskFailureConverter.INSTANCE.allocationSize(value.failure) + valueSize;
    }

    @NonNull
    public ScheduleTaskResult liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ScheduleTaskResult liftBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ScheduleTaskResult value) {
        return this.lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull ScheduleTaskResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduleTaskResult read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so value is decoded before failure,
        // matching the order write uses.
        return new ScheduleTaskResult(NullableRecordConverter6.INSTANCE.read(buf), OptionalTaskFailureConverter.INSTANCE.read(buf));
    }

    @Override
    public ScheduleTaskResult lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ScheduleTaskResult liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return this.lowerToRustBuffer((ScheduleTaskResult)value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleTaskResult)v);
    }

    @Override
    public ScheduleTaskResult liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
    }

    @Override
    public void write(Object v, ByteBuffer buf) {
        this.write((ScheduleTaskResult)v, buf);
    }

    @Override
    public long allocationSize(Object v) {
        return this.allocationSize((ScheduleTaskResult)v);
    }

    public void write(@NonNull ScheduleTaskResult value, @NonNull ByteBuffer buf) {
        // This field order must match read. Swapping these two lines would make read decode each
        // field with the other field's converter.
        NullableRecordConverter6.INSTANCE.writeValue(value.value, buf);
        OptionalTaskFailureConverter.INSTANCE.writeTo(value.failure, buf);
    }
}
