/*
 * Converts a ScheduleSessionGroupPageResult record to and from bytes for the Rust buffer boundary.
 * The record is laid out as a nullable page followed by an optional failure. NullablePageConverter
 * handles the page field and OptionalFailureConverter handles the failure field, so the record
 * size is just the sum of the two. The lift and lower entry points pass this converter to the
 * shared FfiConverter default helpers. The Object overloads cast their argument and forward to the
 * typed versions.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleSessionGroupPageResult;

public final class FfiConverterTypePairAlt implements FfiConverterRustBuffer {
    public FfiConverterTypePairAlt() {
    }

    /**
     * Shared instance. It has no fields, so one object serves every conversion.
     */
    @NonNull
    public static final FfiConverterTypePairAlt INSTANCE = new FfiConverterTypePairAlt(0);

    /**
     * Adds the page size to the failure size. For example, a 30-byte page plus a 1-byte failure
     * entry gives 31.
     */
    public long allocationSize(@NonNull ScheduleSessionGroupPageResult value) {
        return NullablePageConverter.INSTANCE.allocationSize(value.value) + OptionalFailureConverter.INSTANCE.allocationSize(value.failure);
    }

    @NonNull
    public ScheduleSessionGroupPageResult liftValue(@NonNull RustBuffer.ByValue value) {
        return (ScheduleSessionGroupPageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduleSessionGroupPageResult liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ScheduleSessionGroupPageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduleSessionGroupPageResult value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ScheduleSessionGroupPageResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduleSessionGroupPageResult read(@NonNull ByteBuffer buf) {
        // Arguments are evaluated left to right, so the page is decoded before the failure. This
        // follows the same order write() uses.
        return new ScheduleSessionGroupPageResult(NullablePageConverter.INSTANCE.read(buf), OptionalFailureConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduleSessionGroupPageResult) value);
    }

    @Override
    public ScheduleSessionGroupPageResult lift(RustBuffer.ByValue byValue) {
        return (ScheduleSessionGroupPageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (ScheduleSessionGroupPageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduleSessionGroupPageResult liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ScheduleSessionGroupPageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleSessionGroupPageResult) value);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ScheduleSessionGroupPageResult) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ScheduleSessionGroupPageResult) value, buf);
    }

    /**
     * The page is written before the failure. read() depends on this order to split the two fields
     * correctly.
     */
    public void write(@NonNull ScheduleSessionGroupPageResult value, @NonNull ByteBuffer buf) {
        NullablePageConverter.INSTANCE.writeValue(value.value, buf);
        OptionalFailureConverter.INSTANCE.writeTo(value.failure, buf);
    }

    /**
     * The argument is ignored. It exists so INSTANCE can be created.
     */
    public FfiConverterTypePairAlt(int i) {
    }
}
