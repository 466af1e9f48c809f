/*
 * Converts DeviceRequestState values to and from the four-byte integer form that crosses the
 * native boundary. Each value is written as its ordinal plus one and read back by subtracting one
 * and indexing values(). The RustBuffer lift and lower paths all hand off to
 * FfiConverter.DefaultImpls, which works through read and write. The overloads that take Object
 * cast their argument and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DeviceRequestStateConverter implements FfiConverterRustBuffer {

    /**
     * Shared instance, created through the int constructor, which does nothing.
     */
    @NonNull
    public static final DeviceRequestStateConverter INSTANCE = new DeviceRequestStateConverter(0);

    public DeviceRequestStateConverter() {
    }

    @Override
    public DeviceRequestState lift(RustBuffer.ByValue value) {
        return (DeviceRequestState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeviceRequestState) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DeviceRequestState) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The typed call's result is discarded; every value takes four bytes.
        allocationSize((DeviceRequestState) value);
        return 4L;
    }

    @Override
    public DeviceRequestState lift(Object value) {
        return (DeviceRequestState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DeviceRequestState liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DeviceRequestState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DeviceRequestState liftFromBuffer(@NonNull RustBuffer.ByValue value) {
        return (DeviceRequestState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DeviceRequestState liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return (DeviceRequestState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull DeviceRequestState value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull DeviceRequestState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public DeviceRequestState read(@NonNull ByteBuffer buf) {
        try {
            // Maps the wire value back by index: 1 gives the first constant and 2 the second. A 0,
            // or any value above the number of constants, gives an index outside values() and
            // lands in the catch.
            return DeviceRequestState.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range value is passed to ExceptionUtils2.throwAsRuntime with this message
            // instead of being mapped to a constant.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((DeviceRequestState) value);
    }

    public void write(@NonNull DeviceRequestState value, @NonNull ByteBuffer buf) {
        // Shifted by one so the first constant is written as 1, which matches the minus one in
        // read.
        buf.putInt(value.ordinal() + 1);
    }

    public long allocationSize(@NonNull DeviceRequestState value) {
        return 4L;
    }

    public DeviceRequestStateConverter(int i) {
    }
}
