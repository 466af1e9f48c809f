/*
 * Encodes a ScheduleTaskPageResult as its value field followed by its failure field. Each field is
 * written, read and sized by its own converter, FfiConverterOptionalTaskPage and
 * FfiConverterOptionalTaskPageFailure. The record adds no bytes of its own, so its size is just
 * the two parts added together. read depends on the same value-then-failure order that writeTo
 * uses, and the lift and lower entry points route through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleTaskPageResult;

public final class FfiConverterScheduleTaskPageResult implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterScheduleTaskPageResult INSTANCE = new FfiConverterScheduleTaskPageResult(0);

    public FfiConverterScheduleTaskPageResult() {
    }

    @Override
    public ScheduleTaskPageResult lift(RustBuffer.ByValue byValue) {
        return (ScheduleTaskPageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleTaskPageResult) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeTo((ScheduleTaskPageResult) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        // Casts to ScheduleTaskPageResult and uses the typed overload, which rejects null through
        // getClass().
        return allocationSize((ScheduleTaskPageResult) value);
    }

    @Override
    public Object liftAny(Object value) {
        return (ScheduleTaskPageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduleTaskPageResult liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ScheduleTaskPageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull ScheduleTaskPageResult scheduleTaskPageResult) {
        scheduleTaskPageResult.getClass();
        // Sums the two field sizes from the same converters that writeTo uses, so each part is
        // measured the way it is written. For example, parts of 9 and 1 bytes give 10.
        return FfiConverterOptionalTaskPage.INSTANCE.allocationSize(scheduleTaskPageResult.value) + FfiConverterOptionalTaskPageFailure.INSTANCE.allocationSize(scheduleTaskPageResult.failure);
    }

    @NonNull
    public ScheduleTaskPageResult liftRustBufferUnchecked(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ScheduleTaskPageResult liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduleTaskPageResult scheduleTaskPageResult) {
        return lowerIntoRustBuffer(scheduleTaskPageResult);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull ScheduleTaskPageResult scheduleTaskPageResult) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, scheduleTaskPageResult);
    }

    @Override
    @NonNull
    public ScheduleTaskPageResult read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Java evaluates arguments left to right, so the value bytes are consumed first and the
        // failure bytes second, mirroring writeTo. The constructor's first parameter must be the
        // one that receives value.
        return new ScheduleTaskPageResult(FfiConverterOptionalTaskPage.INSTANCE.read(byteBuffer), FfiConverterOptionalTaskPageFailure.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduleTaskPageResult) value);
    }

    public void writeTo(@NonNull ScheduleTaskPageResult scheduleTaskPageResult, @NonNull ByteBuffer byteBuffer) {
        scheduleTaskPageResult.getClass();
        byteBuffer.getClass();
        // value must be written before failure, because read decodes the two parts in that order
        // from a single buffer position.
        FfiConverterOptionalTaskPage.INSTANCE.writeTo(scheduleTaskPageResult.value, byteBuffer);
        FfiConverterOptionalTaskPageFailure.INSTANCE.writeTo(scheduleTaskPageResult.failure, byteBuffer);
    }

    // Used to create the shared instance.
    public FfiConverterScheduleTaskPageResult(int i) {
    }
}
