/*
 * Encodes the record with no header of its own: its bytes are just the encoded value field
 * followed by the encoded failure field. OptionalHandleConverter2 handles the value field, and
 * OptionalScheduleExecutionFailureConverter handles the failure field. The record converter adds
 * up their sizes, writes them back to back and reads them in the same order. The Object overrides
 * and the DefaultImpls calls connect this to lifting and lowering of whole RustBuffers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleExecutionPageResult;

/**
 * Serializes ScheduleExecutionPageResult as two optional fields, the page (value) first and failure
 * second. Each field carries its own presence byte.
 */
public final class FfiConverterTypePairRecord implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterTypePairRecord INSTANCE = new FfiConverterTypePairRecord(0);

    public FfiConverterTypePairRecord() {}

    @Override
    public ScheduleExecutionPageResult lift(RustBuffer.ByValue c) {
        return (ScheduleExecutionPageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleExecutionPageResult) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ScheduleExecutionPageResult) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ScheduleExecutionPageResult) obj);
    }

    @Override
    public ScheduleExecutionPageResult liftFfi(Object obj) {
        return (ScheduleExecutionPageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ScheduleExecutionPageResult liftFromRustBuffer(RustBuffer.ByValue c) {
        return (ScheduleExecutionPageResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    public long allocationSize(@NonNull ScheduleExecutionPageResult c) {
        long size = OptionalHandleConverter2.INSTANCE.allocationSize(c.value);
        // Example: if the value field takes 9 bytes and the failure field takes 1, the record
        // needs 10; nothing is added beyond the two fields.
        return OptionalScheduleExecutionFailureConverter.INSTANCE.allocationSize(c.failure) + size;
    }

    @NonNull
    public ScheduleExecutionPageResult liftValue(@NonNull RustBuffer.ByValue c) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @NonNull
    public ScheduleExecutionPageResult liftValueFromRustBuffer(@NonNull RustBuffer.ByValue c) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduleExecutionPageResult c) {
        // Gives the same result as lowerValueToRustBuffer, reached through the Object-typed
        // lowerToRustBuffer and its cast.
        return lowerToRustBuffer(c);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ScheduleExecutionPageResult c) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, c);
    }

    @Override
    @NonNull
    public ScheduleExecutionPageResult read(@NonNull ByteBuffer byteBuffer) {
        // Java evaluates constructor arguments left to right, so the value field is read before
        // the failure field, matching write; swapping them would misread the buffer.
        return new ScheduleExecutionPageResult(OptionalHandleConverter2.INSTANCE.read(byteBuffer), OptionalScheduleExecutionFailureConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ScheduleExecutionPageResult) obj);
    }

    public void write(@NonNull ScheduleExecutionPageResult c, @NonNull ByteBuffer byteBuffer) {
        // Both fields share one buffer, and each write moves its position forward, so this order
        // fixes where the failure bytes begin.
        OptionalHandleConverter2.INSTANCE.write(c.value, byteBuffer);
        OptionalScheduleExecutionFailureConverter.INSTANCE.write(c.failure, byteBuffer);
    }

    public FfiConverterTypePairRecord(int i) {}
}
