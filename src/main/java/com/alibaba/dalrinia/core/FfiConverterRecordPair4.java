/*
 * Reads and writes a FeedbackU64Field record as two fields laid end to end: an optional unsigned
 * 64-bit value through FfiConverterOptionalULong, then an optional failure through
 * FeedbackFieldFailureConverter2. The record has no tag or length of its own, so read, writeRecord
 * and sizeOfRecord must visit the fields in the same order. allocationSize and write cast their
 * Object argument and forward to the record methods, and lift and lower route through
 * FfiConverter.DefaultImpls with this instance.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FeedbackU64Field;
import android.annotation.NonNull;

public final class FfiConverterRecordPair4 implements FfiConverter {

    @NonNull
    public static final FfiConverterRecordPair4 INSTANCE = new FfiConverterRecordPair4(0);

    public FfiConverterRecordPair4() {
    }

    public FfiConverterRecordPair4(int i) {
    }

    @Override
    public FeedbackU64Field liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackU64Field) value);
    }

    @Override
    public FeedbackU64Field lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBufferDirect(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((FeedbackU64Field) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull FeedbackU64Field value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull FeedbackU64Field value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public FeedbackU64Field liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (FeedbackU64Field) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public FeedbackU64Field liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return (FeedbackU64Field) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOfRecord((FeedbackU64Field) value);
    }

    @NonNull
    @Override
    public FeedbackU64Field read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, which reads the value before the
        // failure, matching writeRecord.
        return new FeedbackU64Field(FfiConverterOptionalULong.INSTANCE.read(buf), FeedbackFieldFailureConverter2.INSTANCE.read(buf));
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeRecord((FeedbackU64Field) value, buf);
    }

    public long sizeOfRecord(@NonNull FeedbackU64Field value) {
        // The record size is just the sum of the two field sizes, e.g. field sizes of 9 and 1 give
        // 10.
        long valueSize = FfiConverterOptionalULong.INSTANCE.computeAllocationSize(value.value);
        long failureSize = FeedbackFieldFailureConverter2.INSTANCE.allocationSizeNullable(value.failure);

        return valueSize + failureSize;
    }

    public void writeRecord(@NonNull FeedbackU64Field value, @NonNull ByteBuffer buf) {
        // Swapping these two writes would put the fields out of step with read, which expects the
        // value first.
        FfiConverterOptionalULong.INSTANCE.writeValue(value.value, buf);
        FeedbackFieldFailureConverter2.INSTANCE.writeNullable(value.failure, buf);
    }
}
