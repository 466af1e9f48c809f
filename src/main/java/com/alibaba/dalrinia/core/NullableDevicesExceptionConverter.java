/*
 * Encodes a DevicesException that may be null as a one-byte presence flag, 0 for null and 1 for
 * present. When present, the flag is followed by the encoding from
 * FfiConverterTypeDevicesError.INSTANCE, which both read and write use for the nested value.
 * Sizing reports 1 byte for null and a fixed 5 otherwise. Buffer-level lift and lower go through
 * FfiConverter.DefaultImpls, and the Object-typed overrides cast and forward to the typed
 * overloads.
 */
package com.alibaba.dalrinia.core;

import com.alibaba.dalrinia.core.RustBuffer.ByValue;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableDevicesExceptionConverter implements FfiConverter {
    @NonNull
    public static final NullableDevicesExceptionConverter INSTANCE = new NullableDevicesExceptionConverter(0);

    public NullableDevicesExceptionConverter() {}

    @Override
    public DevicesException lift(ByValue value) {
        return (DevicesException) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DevicesException) value);
    }

    @Override
    public void write(Object value, ByteBuffer bufferLike) {
        write((DevicesException) value, bufferLike);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOfNullableException((DevicesException) value);
    }

    @Override
    public Object liftFfi(Object value) {
        Object object = FfiConverter.DefaultImpls.liftFromRustBuffer(this, (ByValue) value);
        return (DevicesException) object;
    }

    @Override
    public DevicesException liftFromRustBuffer(ByValue value) {
        return (DevicesException) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOfNullableException(@Nullable DevicesException exception) {
        // A null needs only the 1-byte flag.
        if (exception == null) {
            return 1L;
        } else {
            // The nested allocationSizeOf result is not used; a present exception is always
            // reported as 5 bytes.
            FfiConverterTypeDevicesError.INSTANCE.allocationSizeOf(exception);
            return 5L;
        }
    }

    @Nullable
    public DevicesException liftNullable(@NonNull ByValue byValue) {
        return (DevicesException) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public DevicesException liftNullableRaw(@NonNull ByValue byValue) {
        return (DevicesException) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ByValue lowerNullable(@Nullable DevicesException devicesException) {
        return lowerToRustBuffer(devicesException);
    }

    @NonNull
    public ByValue lowerNullableToBuffer(@Nullable DevicesException devicesException) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, devicesException);
    }

    @Override
    @Nullable
    public DevicesException read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Only a zero byte means null; any other byte value leads to a nested read.
        if (byteBuffer.get() == 0) {
            return null;
        } else {
            // The nested read starts right after the flag byte, so the flag must be consumed
            // first.
            DevicesException error = FfiConverterTypeDevicesError.INSTANCE.read(byteBuffer);
            return error;
        }
    }

    @Override
    public ByValue lower(Object value) {
        return lowerToRustBuffer((DevicesException) value);
    }

    public void write(@Nullable DevicesException error, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (error == null) {
            // Null is written as a single 0 byte and nothing else.
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            // The nested encoding follows the 1 flag directly, in the order read expects.
            FfiConverterTypeDevicesError.INSTANCE.write(error, byteBuffer);
        }
    }

    public NullableDevicesExceptionConverter(int i) {}
}
