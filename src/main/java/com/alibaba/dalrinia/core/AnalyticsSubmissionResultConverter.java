/*
 * Converts AnalyticsSubmissionResult enum values to and from the bytes exchanged with Rust,
 * encoding each constant as a single 4-byte int. The typed read and write handle the bytes. The
 * lift and lower entry points pass a whole RustBuffer, together with this converter, to
 * FfiConverter.DefaultImpls. The converter holds no state, so the shared INSTANCE serves every
 * caller.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class AnalyticsSubmissionResultConverter implements FfiConverter {
    @NonNull
    public static final AnalyticsSubmissionResultConverter INSTANCE = new AnalyticsSubmissionResultConverter(0);

    public AnalyticsSubmissionResultConverter() {
    }

    public AnalyticsSubmissionResultConverter(int marker) {
    }

    @Override
    public AnalyticsSubmissionResult lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AnalyticsSubmissionResult) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // The Object overloads cast and forward to the typed overloads, so a value of any other
        // type fails with ClassCastException.
        write((AnalyticsSubmissionResult) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        allocationSize((AnalyticsSubmissionResult) value);
        // The size is a constant 4 bytes for every constant, matching the single putInt in write.
        return 4L;
    }

    @Override
    public Object liftFfiValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public AnalyticsSubmissionResult liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public AnalyticsSubmissionResult liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (AnalyticsSubmissionResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    // enum values are sent as a 4-byte, 1-based ordinal
    @Override
    @NonNull
    public AnalyticsSubmissionResult read(@NonNull ByteBuffer buf) {
        try {
            // A stored 1 selects values()[0]. A stored 0 gives index -1, and a value above the
            // number of constants runs past the end; both land in the catch block.
            return AnalyticsSubmissionResult.values()[(buf.getInt() - 1)];
        } catch (IndexOutOfBoundsException e) {
            // The index exception is passed along as the cause, so the bad value's origin stays in
            // the stack trace.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public long allocationSize(@NonNull AnalyticsSubmissionResult value) {
        return 4L;
    }

    @NonNull
    public AnalyticsSubmissionResult liftValue(@NonNull RustBuffer.ByValue value) {
        return (AnalyticsSubmissionResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull AnalyticsSubmissionResult value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull AnalyticsSubmissionResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((AnalyticsSubmissionResult) value);
    }

    public void write(@NonNull AnalyticsSubmissionResult value, @NonNull ByteBuffer buf) {
        // Adding 1 keeps the encoding in step with the minus 1 in read. Reordering the enum
        // constants therefore changes the int written for each one.
        buf.putInt(value.ordinal() + 1);
    }
}
