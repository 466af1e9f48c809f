/*
 * Converts the ExpertSuiteUseFailureFfi enum to and from a four-byte integer for RustBuffer
 * transfer, with each constant written as its ordinal plus one. FfiConverter.DefaultImpls does the
 * whole-buffer lifting and lowering, calling back into read, write and allocationSize on the
 * shared INSTANCE. read and writeEnum must stay mirror images of each other and of the order in
 * which the enum's constants are declared.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterExpertSuiteUseFailure implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterExpertSuiteUseFailure INSTANCE = new FfiConverterExpertSuiteUseFailure(0);

    public FfiConverterExpertSuiteUseFailure() {
    }

    @Override
    public ExpertSuiteUseFailureFfi lift(RustBuffer.ByValue rbuf) {
        return (ExpertSuiteUseFailureFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteUseFailureFfi) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeEnum((ExpertSuiteUseFailureFfi) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        serializedSize((ExpertSuiteUseFailureFfi) value);
        // Each constant takes exactly one int, so the size is 4 whatever the value; serializedSize
        // is called only for its getClass null check.
        return 4L;
    }

    @Override
    public ExpertSuiteUseFailureFfi lift(Object value) {
        return (ExpertSuiteUseFailureFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ExpertSuiteUseFailureFfi liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ExpertSuiteUseFailureFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@NonNull ExpertSuiteUseFailureFfi value) {
        value.getClass();
        return 4L;
    }

    @NonNull
    public ExpertSuiteUseFailureFfi liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ExpertSuiteUseFailureFfi liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ExpertSuiteUseFailureFfi value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ExpertSuiteUseFailureFfi value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ExpertSuiteUseFailureFfi read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // enum values are written 1-based
        try {
            // Worked example: an incoming 1 selects values()[0] and 3 selects values()[2]. A 0, a
            // negative number or anything above the number of constants falls outside the array
            // and lands in the catch.
            return ExpertSuiteUseFailureFfi.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ExpertSuiteUseFailureFfi) value);
    }

    public void writeEnum(@NonNull ExpertSuiteUseFailureFfi value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Mirror of read: the first constant is written as 1, so 0 is never produced. Inserting or
        // reordering constants shifts the code of every later one.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterExpertSuiteUseFailure(int i) {
    }
}
