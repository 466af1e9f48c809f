/*
 * Maps CustomerServiceStage constants to a 4-byte int on the wire and back. The write method
 * stores the ordinal plus one, and read subtracts one before indexing values(). The numeric codes
 * therefore follow the declaration order of the enum. Every value occupies exactly 4 bytes.
 * Whole-buffer conversions are delegated to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class CustomerServiceStageConverter implements FfiConverterRustBuffer {

    /**
     * Shared stateless instance.
     */
    @NonNull
    public static final CustomerServiceStageConverter INSTANCE = new CustomerServiceStageConverter(0);

    public CustomerServiceStageConverter() {}

    @Override
    public CustomerServiceStage liftFfi(Object rawValue) {
        return (CustomerServiceStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rawValue);
    }

    @NonNull
    public CustomerServiceStage liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public CustomerServiceStage lift(RustBuffer.ByValue value) {
        return (CustomerServiceStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull CustomerServiceStage value) {
        return lowerIntoRustBuffer(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CustomerServiceStage) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull CustomerServiceStage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public CustomerServiceStage readFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public CustomerServiceStage liftFromRustBuffer(RustBuffer.ByValue value) {
        return (CustomerServiceStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * For example, the second declared constant, with ordinal 1, is stored as 2, which read maps
     * back to index 1.
     */
    public void write(@NonNull CustomerServiceStage value, @NonNull ByteBuffer buf) {
        // enum values are stored as 1-based ordinals
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    public long allocationSize(Object value) {
        // The size is the same for every constant, so 4 is returned without using the call's
        // result.
        allocationSizeOf((CustomerServiceStage) value);
        return 4L;
    }

    @Override
    @NonNull
    public CustomerServiceStage read(@NonNull ByteBuffer buf) {
        try {
            // The read consumes exactly 4 bytes. Any code outside 1 through the number of
            // constants produces an out-of-range index that the catch handles.
            return CustomerServiceStage.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The error call receives the caught exception along with the message; the null return
            // only completes the method.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public long allocationSizeOf(@NonNull CustomerServiceStage value) {
        return 4L;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((CustomerServiceStage) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((CustomerServiceStage) value, buf);
    }

    /**
     * Used only to build INSTANCE; the int argument is ignored.
     */
    public CustomerServiceStageConverter(int unused) {}

}
