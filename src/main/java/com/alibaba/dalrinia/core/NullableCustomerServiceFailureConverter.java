package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.Nullable2;

/**
 * Optional CustomerServiceFailure, encoded as a presence byte of 0 or 1. When present, the
 * CustomerServiceFailureConverter encoding follows.
 */
public final class NullableCustomerServiceFailureConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final NullableCustomerServiceFailureConverter INSTANCE = new NullableCustomerServiceFailureConverter(0);

    public NullableCustomerServiceFailureConverter() {
    }

    @Override
    public CustomerServiceFailure liftFfi(RustBuffer.ByValue value) {
        return (CustomerServiceFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CustomerServiceFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((CustomerServiceFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((CustomerServiceFailure) value);
    }

    @Override
    public CustomerServiceFailure lift(Object value) {
        return (CustomerServiceFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public CustomerServiceFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return (CustomerServiceFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable2 CustomerServiceFailure value) {
        // A null value costs only the 1-byte marker.
        if (value == null) {
            return 1L;
        }
        CustomerServiceFailureConverter.INSTANCE.allocationSize(value);
        return 5L;
    }

    @Nullable2
    public CustomerServiceFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable2
    public CustomerServiceFailure liftDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable2 CustomerServiceFailure value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@Nullable2 CustomerServiceFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable2
    public CustomerServiceFailure read(@NonNull ByteBuffer buf) {
        // Only a 0 marker means null. Any other byte means the failure encoding follows at the
        // next position.
        if (buf.get() == 0) {
            return null;
        }
        return CustomerServiceFailureConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((CustomerServiceFailure) value);
    }

    public void writeValue(@Nullable2 CustomerServiceFailure value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // The marker is written before the failure, matching the order read consumes them.
        buf.put((byte) 1);
        CustomerServiceFailureConverter.INSTANCE.writeFailure(value, buf);
    }

    public NullableCustomerServiceFailureConverter(int unused) {
    }
}
