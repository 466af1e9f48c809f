/*
 * Converts FeedbackFieldFailure enum constants to and from a single 4-byte int on a ByteBuffer,
 * using the constant's ordinal plus one. writeValue and read define that wire form, and
 * allocationSize and getAllocationSize report the fixed 4 bytes it takes. The lift and lower entry
 * points pass RustBuffer values, together with this converter, to FfiConverter.DefaultImpls. One
 * shared converter is exposed as INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FeedbackFieldFailureConverter implements FfiConverter {
    /**
     * Shared converter instance; the class holds no state, so one object serves every call.
     */
    @NonNull
    public static final FeedbackFieldFailureConverter INSTANCE = new FeedbackFieldFailureConverter();

    public FeedbackFieldFailureConverter() {}

    @Override
    public FeedbackFieldFailure lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        writeValue((FeedbackFieldFailure) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        getAllocationSize((FeedbackFieldFailure) o);
        // The size is a constant 4 for every constant, matching the single putInt in writeValue.
        return 4L;
    }

    @Override
    public FeedbackFieldFailure lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public FeedbackFieldFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long getAllocationSize(@NonNull FeedbackFieldFailure feedbackFieldFailure) {
        return 4L;
    }

    @NonNull
    public FeedbackFieldFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public FeedbackFieldFailure liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull FeedbackFieldFailure feedbackFieldFailure) {
        return lowerIntoRustBuffer(feedbackFieldFailure);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferAlt(@NonNull FeedbackFieldFailure feedbackFieldFailure) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, feedbackFieldFailure);
    }

    @Override
    @NonNull
    public FeedbackFieldFailure read(@NonNull ByteBuffer byteBuffer) {
        try {
            // The wire value is one-based, so one is subtracted to get the index: an int of 1
            // selects values()[0] and 3 selects values()[2]. A 0, a negative int or one above the
            // number of constants indexes outside values() and reaches the catch.
            return FeedbackFieldFailure.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range wire value is handed to ExceptionUtils2.throwAsRuntime with the
            // invalid-enum message and the index exception.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer(o);
    }

    /**
     * Must stay the inverse of read: a constant with ordinal 2 is written as the int 3, and read
     * maps 3 back to values()[2].
     */
    public void writeValue(@NonNull FeedbackFieldFailure feedbackFieldFailure, @NonNull ByteBuffer byteBuffer) {
        // enum values are written 1-based
        byteBuffer.putInt(feedbackFieldFailure.ordinal() + 1);
    }

    public FeedbackFieldFailureConverter(int i) {}
}
