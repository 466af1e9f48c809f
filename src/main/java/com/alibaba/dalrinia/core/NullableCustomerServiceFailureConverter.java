/*
 * Encodes an optional CustomerServiceFailure as a one-byte presence flag, followed, when present,
 * by the failure as CustomerServiceFailureConverter writes it with writeFailure and reads it with
 * read. null becomes the single byte 0. allocationSize reports 1 for null and 5 otherwise. The
 * flag is always written and read first, so read expects the buffer positioned at the flag.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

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
        // Routed to writeValue, which adds the presence flag around the nested converter.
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

    public long allocationSize(@Nullable CustomerServiceFailure value) {
        // An absent failure is just the flag byte.
        if (value == null) {
            return 1L;
        }
        CustomerServiceFailureConverter.INSTANCE.allocationSize(value);
        return 5L;
    }

    @Nullable
    public CustomerServiceFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public CustomerServiceFailure liftDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable CustomerServiceFailure value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@Nullable CustomerServiceFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public CustomerServiceFailure read(@NonNull ByteBuffer buf) {
        // Only 0 means absent. Any other flag byte is taken as present, and the failure is read
        // from the next bytes.
        if (buf.get() == 0) {
            return null;
        }
        return CustomerServiceFailureConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((CustomerServiceFailure) value);
    }

    /**
     * The flag must come first because read checks it before decoding. writeFailure then appends
     * the failure's own bytes.
     */
    public void writeValue(@Nullable CustomerServiceFailure value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        CustomerServiceFailureConverter.INSTANCE.writeFailure(value, buf);
    }

    /**
     * The int parameter is never read. INSTANCE is built with this constructor.
     */
    public NullableCustomerServiceFailureConverter(int unused) {
    }
}
