package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Each constant is encoded as a 4-byte int of ordinal plus one, so the first constant is written
 * as 1. The constant order is therefore part of the wire format shared with the native side.
 */
public final class ExpertSuiteConnectorActionFfiConverter implements FfiConverterRustBuffer {

    @NonNull3
    public static final ExpertSuiteConnectorActionFfiConverter INSTANCE = new ExpertSuiteConnectorActionFfiConverter(0);

    public ExpertSuiteConnectorActionFfiConverter() {
    }

    @Override
    public ExpertSuiteConnectorActionFfi lift(RustBuffer.ByValue value) {
        return (ExpertSuiteConnectorActionFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteConnectorActionFfi) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ExpertSuiteConnectorActionFfi) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The size is fixed at 4 bytes for every constant.
        allocationSize((ExpertSuiteConnectorActionFfi) value);
        return 4L;
    }

    @Override
    public ExpertSuiteConnectorActionFfi lift(Object value) {
        return (ExpertSuiteConnectorActionFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ExpertSuiteConnectorActionFfi liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteConnectorActionFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public ExpertSuiteConnectorActionFfi liftFromBuffer(@NonNull3 RustBuffer.ByValue value) {
        return (ExpertSuiteConnectorActionFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public ExpertSuiteConnectorActionFfi liftFromRustBufferTyped(@NonNull3 RustBuffer.ByValue value) {
        return (ExpertSuiteConnectorActionFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue toRustBuffer(@NonNull3 ExpertSuiteConnectorActionFfi value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull3 ExpertSuiteConnectorActionFfi value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public ExpertSuiteConnectorActionFfi read(@NonNull3 ByteBuffer buf) {
        try {
            // Subtracting one reverses the plus-one in write. A 0 or out-of-range value gives an
            // index outside the array, and that is rethrown as a runtime exception.
            return ExpertSuiteConnectorActionFfi.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ExpertSuiteConnectorActionFfi) value);
    }

    public void write(@NonNull3 ExpertSuiteConnectorActionFfi value, @NonNull3 ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    public long allocationSize(@NonNull3 ExpertSuiteConnectorActionFfi value) {
        return 4L;
    }

    public ExpertSuiteConnectorActionFfiConverter(int i) {
    }
}
