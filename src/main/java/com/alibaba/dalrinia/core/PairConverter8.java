/*
 * Serializes a FeedbackStringField as two encodings placed back to back: the value field through
 * StringConverter, then the failure field through FeedbackFieldFailureConverter2. allocationSize,
 * writeValue and read all handle the fields in that same order, so the two parts line up without
 * any separator or length prefix. Object-typed overrides cast and forward to the typed methods or
 * to FfiConverter.DefaultImpls, and INSTANCE is the shared converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FeedbackStringField;
import android.annotation.NonNull;

public final class PairConverter8 implements FfiConverterRustBuffer {
    /**
     * Created through the int constructor, which ignores its argument.
     */
    @NonNull
    public static final PairConverter8 INSTANCE = new PairConverter8(0);

    public PairConverter8() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue runtime) {
        return (FeedbackStringField) FfiConverter.DefaultImpls.liftFromRustBuffer(this, runtime);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackStringField) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((FeedbackStringField) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((FeedbackStringField) o);
    }

    @Override
    public FeedbackStringField lift(Object o) {
        return (FeedbackStringField) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public FeedbackStringField liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (FeedbackStringField) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long allocationSize(@NonNull FeedbackStringField feedbackData) {
        // The total is the sum of both field sizes. Example: 12 bytes for the string and 5 for the
        // failure give 17.
        return 0
                + StringConverter.INSTANCE.allocationSize(feedbackData.value)
                + FeedbackFieldFailureConverter2.INSTANCE.allocationSize(feedbackData.failure);
    }

    @NonNull
    public FeedbackStringField liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (FeedbackStringField) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public FeedbackStringField liftFromBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return (FeedbackStringField) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull FeedbackStringField feedbackData) {
        return lowerIntoRustBuffer(feedbackData);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull FeedbackStringField feedbackData) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, feedbackData);
    }

    @Override
    @NonNull
    public FeedbackStringField read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so value is read before failure,
        // matching the write order.
        return new FeedbackStringField(StringConverter.INSTANCE.read(buf), FeedbackFieldFailureConverter2.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((FeedbackStringField) o);
    }

    public void writeValue(@NonNull FeedbackStringField feedbackData, @NonNull ByteBuffer buf) {
        // Swapping these two writes without also swapping read would make each field decode from
        // the other's bytes.
        StringConverter.INSTANCE.writeValue(feedbackData.value, buf);
        FeedbackFieldFailureConverter2.INSTANCE.writeValue(feedbackData.failure, buf);
    }

    public PairConverter8(int unused) {}
}
