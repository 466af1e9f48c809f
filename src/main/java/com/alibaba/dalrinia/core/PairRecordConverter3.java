package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FeedbackNetworkField;
import unnamed.NonNull3;

/**
 * Converts a FeedbackNetworkField as its value field followed by its failure field, with no tag or
 * length between them.
 */
public final class PairRecordConverter3 implements FfiConverter {
    @NonNull3
    public static final PairRecordConverter3 INSTANCE = new PairRecordConverter3(0);

    public PairRecordConverter3() {
    }

    @NonNull3
    public FeedbackNetworkField liftFromBuffer(@NonNull3 RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull3
    public FeedbackNetworkField liftFromBufferDirect(@NonNull3 RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @NonNull3
    public FeedbackNetworkField read(@NonNull3 ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so value is read before failure.
        // That order must match writeValue, since the buffer has no field markers.
        return new FeedbackNetworkField(OptionalResultConverter.INSTANCE.read(buf), FeedbackFieldFailureConverter2.INSTANCE.read(buf));
    }

    public long serializedSize(@NonNull3 FeedbackNetworkField value) {
        // The sum of both field sizes must equal the bytes writeValue emits for the same value.
        return OptionalResultConverter.INSTANCE.allocationSize(value.value) + FeedbackFieldFailureConverter2.INSTANCE.allocationSizeNullable(value.failure);
    }

    @NonNull3
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull3 FeedbackNetworkField value) {
        return lowerToRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull3 FeedbackNetworkField value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull3 FeedbackNetworkField value, @NonNull3 ByteBuffer buf) {
        // Written in the same order that read consumes.
        OptionalResultConverter.INSTANCE.writeRecord(value.value, buf);
        FeedbackFieldFailureConverter2.INSTANCE.writeNullable(value.failure, buf);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((FeedbackNetworkField) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return serializedSize((FeedbackNetworkField) value);
    }

    @Override
    public FeedbackNetworkField liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (FeedbackNetworkField) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public FeedbackNetworkField liftFfi(Object ffiValue) {
        return (FeedbackNetworkField) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackNetworkField) value);
    }

    @Override
    public FeedbackNetworkField lift(RustBuffer.ByValue rbuf) {
        return (FeedbackNetworkField) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((FeedbackNetworkField) value);
    }

    public PairRecordConverter3(int ignored) {
    }
}
