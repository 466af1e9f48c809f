/*
 * Encodes a FeedbackI64Field as two parts in a row with no flag for the record itself: a nullable
 * long value through NullableLongConverter, then a nullable failure through
 * FeedbackFieldFailureConverter2. Lift and lower paths pass this singleton to
 * FfiConverter.DefaultImpls, which relies on read, write and serializedSize. Those three must list
 * the two parts in the same order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FeedbackI64Field;
import android.annotation.NonNull;

public final class PairConverter4 implements FfiConverter {
    /**
     * Shared instance. The int constructor ignores its argument.
     */
    @NonNull public static final PairConverter4 INSTANCE = new PairConverter4(0);

    @Override
    public FeedbackI64Field lift(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackI64Field) value);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((FeedbackI64Field) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return serializedSize((FeedbackI64Field) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public FeedbackI64Field liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@NonNull FeedbackI64Field value) {
        value.getClass();
        // The size is the sum of the two parts, and each part includes its own null handling.
        // Example: sizes of 9 and 1 give 10.
        return NullableLongConverter.INSTANCE.computeSize(value.value) + FeedbackFieldFailureConverter2.INSTANCE.allocationSizeNullable(value.failure);
    }

    @NonNull public FeedbackI64Field liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (FeedbackI64Field) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull public FeedbackI64Field liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return (FeedbackI64Field) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull public RustBuffer.ByValue lowerToRustBuffer(@NonNull FeedbackI64Field value) {
        return toRustBuffer(value);
    }

    @NonNull public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull FeedbackI64Field value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    @NonNull public FeedbackI64Field read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Java evaluates arguments left to right, so the value is read before the failure.
        // Swapping the arguments would misread the stream.
        return new FeedbackI64Field(NullableLongConverter.INSTANCE.read(buf), FeedbackFieldFailureConverter2.INSTANCE.read(buf));
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public RustBuffer.ByValue lower(Object value) {
        return toRustBuffer((FeedbackI64Field) value);
    }

    public void write(@NonNull FeedbackI64Field value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The value goes out before the failure, in the same order read consumes them.
        NullableLongConverter.INSTANCE.writeValue(value.value, buf);
        FeedbackFieldFailureConverter2.INSTANCE.writeNullable(value.failure, buf);
    }

    public PairConverter4() {
    }

    public PairConverter4(int mask) {
        this();
    }
}
