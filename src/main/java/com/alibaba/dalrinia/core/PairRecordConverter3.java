/*
 * Converts a FeedbackNetworkField to and from two consecutive fields: value, handled by
 * OptionalResultConverter, then failure, handled by FeedbackFieldFailureConverter2. read,
 * writeValue and serializedSize must all use this order. Each field's encoding and size belong
 * entirely to its converter. Whole-buffer lifting and lowering go through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FeedbackNetworkField;
import android.annotation.NonNull;

public final class PairRecordConverter3 implements FfiConverter {
    @NonNull
    public static final PairRecordConverter3 INSTANCE = new PairRecordConverter3(0);

    public PairRecordConverter3() {
    }

    @NonNull
    public FeedbackNetworkField liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public FeedbackNetworkField liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @NonNull
    public FeedbackNetworkField read(@NonNull ByteBuffer buf) {
        // value is read before failure. The first converter must consume exactly its bytes so that
        // the second one starts at the right position.
        return new FeedbackNetworkField(OptionalResultConverter.INSTANCE.read(buf), FeedbackFieldFailureConverter2.INSTANCE.read(buf));
    }

    public long serializedSize(@NonNull FeedbackNetworkField value) {
        // The total is the sum of the two field sizes. For example, 9 bytes for value and 1 for
        // failure give 10.
        return OptionalResultConverter.INSTANCE.allocationSize(value.value) + FeedbackFieldFailureConverter2.INSTANCE.allocationSizeNullable(value.failure);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull FeedbackNetworkField value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull FeedbackNetworkField value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull FeedbackNetworkField value, @NonNull ByteBuffer buf) {
        // value is written first so the byte order matches read.
        OptionalResultConverter.INSTANCE.writeRecord(value.value, buf);
        // failure goes through the nullable write path, matching allocationSizeNullable in the
        // size computation.
        FeedbackFieldFailureConverter2.INSTANCE.writeNullable(value.failure, buf);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((FeedbackNetworkField) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // A non-FeedbackNetworkField argument fails the cast with ClassCastException.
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
