/*
 * Serializes SixFieldRecord as six strings written back to back, first through sixth, each handled
 * by FfiConverterString. There is no header or count, so read and write rely only on their shared
 * field order. allocationSize adds up the six string sizes, so a buffer sized from it fits what
 * write emits. The Object overloads cast and forward to the typed ones, and RustBuffer lifting and
 * lowering go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.SixFieldRecord;

public final class SixFieldRecordConverter3 implements FfiConverterRustBuffer {

    @NonNull
    public static final SixFieldRecordConverter3 INSTANCE = new SixFieldRecordConverter3(0);

    public SixFieldRecordConverter3() {
    }

    @Override
    public SixFieldRecord liftBuffer(RustBuffer.ByValue byValue) {
        return (SixFieldRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SixFieldRecord) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        write((SixFieldRecord) value, byteBuffer);
    }

    /**
     * Casts and delegates to the typed size; an argument of another type fails with
     * ClassCastException.
     */
    @Override
    public long allocationSize(Object value) {
        return allocationSize((SixFieldRecord) value);
    }

    @Override
    public SixFieldRecord lift(Object value) {
        return (SixFieldRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public SixFieldRecord liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (SixFieldRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull SixFieldRecord record) {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // No bytes are added for the record itself. For example, if the six string sizes came to
        // 8, 8, 12, 4, 20 and 8, the total is 60.
        return ffiConverterString.allocationSize(record.first) + ffiConverterString.allocationSize(record.second) + ffiConverterString.allocationSize(record.third) + ffiConverterString.allocationSize(record.fourth) + ffiConverterString.allocationSize(record.fifth) + ffiConverterString.allocationSize(record.sixth);
    }

    @NonNull
    public SixFieldRecord liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public SixFieldRecord liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SixFieldRecord record) {
        return lowerIntoRustBuffer(record);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull SixFieldRecord record) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, record);
    }

    @Override
    @NonNull
    public SixFieldRecord read(@NonNull ByteBuffer byteBuffer) {
        // Java evaluates constructor arguments left to right, so the first read fills first and
        // the sixth read fills sixth. Moving one of these reads would swap fields without raising
        // any error.
        return new SixFieldRecord(FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((SixFieldRecord) value);
    }

    /**
     * Must write in the same order read consumes; one field out of place shifts every field after
     * it.
     */
    public void write(@NonNull SixFieldRecord record, @NonNull ByteBuffer byteBuffer) {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        ffiConverterString.write(record.first, byteBuffer);
        ffiConverterString.write(record.second, byteBuffer);
        ffiConverterString.write(record.third, byteBuffer);
        ffiConverterString.write(record.fourth, byteBuffer);
        ffiConverterString.write(record.fifth, byteBuffer);
        ffiConverterString.write(record.sixth, byteBuffer);
    }

    public SixFieldRecordConverter3(int i) {
    }
}
