package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Encodes ExpertSuiteHomeTabFfi as its 1-based position in a 4-byte int.
 */
public final class FfiConverterExpertSuiteHomeTabFfi implements FfiConverter {
    @NonNull3
    public static final FfiConverterExpertSuiteHomeTabFfi Instance = new FfiConverterExpertSuiteHomeTabFfi(0);

    public FfiConverterExpertSuiteHomeTabFfi() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (ExpertSuiteHomeTabFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteHomeTabFfi) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ExpertSuiteHomeTabFfi) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        // The typed call's result is discarded because it serves only to reject null. Every value
        // takes 4 bytes.
        allocationSize((ExpertSuiteHomeTabFfi) o);
        return 4L;
    }

    @Override
    public Object liftFfi(Object o) {
        return (ExpertSuiteHomeTabFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteHomeTabFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull3 ExpertSuiteHomeTabFfi ffi) {
        ffi.getClass();
        return 4L;
    }

    @NonNull3
    public ExpertSuiteHomeTabFfi liftValue(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public ExpertSuiteHomeTabFfi liftFromRustBufferDirect(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 ExpertSuiteHomeTabFfi ffi) {
        return toRustBuffer(ffi);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull3 ExpertSuiteHomeTabFfi ffi) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, ffi);
    }

    @Override
    @NonNull3
    public ExpertSuiteHomeTabFfi read(@NonNull3 ByteBuffer buffer) {
        buffer.getClass();
        try {
            // Subtracting 1 maps wire value 1 to values()[0]. A value of 0 or below, or one above
            // the constant count, raises IndexOutOfBoundsException and is rethrown as a runtime
            // error with the message below.
            return ExpertSuiteHomeTabFfi.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return toRustBuffer((ExpertSuiteHomeTabFfi) o);
    }

    public void write(@NonNull3 ExpertSuiteHomeTabFfi ffi, @NonNull3 ByteBuffer buffer) {
        ffi.getClass();
        buffer.getClass();
        // Adding 1 keeps this the inverse of read, which makes the order of enum constants part of
        // the format.
        buffer.putInt(ffi.ordinal() + 1);
    }

    public FfiConverterExpertSuiteHomeTabFfi(int dummy) {
        this();
    }
}
