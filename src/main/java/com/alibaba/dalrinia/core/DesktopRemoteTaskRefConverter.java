/*
 * Converts DeviceConnectionRequest values to and from byte buffers for the Rust FFI. A request is
 * encoded as the target device id string, then the request state, then the error, and read, write
 * and allocationSize all follow that order. The lift and lower overloads delegate to
 * FfiConverter.DefaultImpls with this converter, so the layout itself is defined by read and
 * write.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DeviceConnectionRequest;
import android.annotation.NonNull;

public final class DesktopRemoteTaskRefConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final DesktopRemoteTaskRefConverter INSTANCE = new DesktopRemoteTaskRefConverter(0);

    public DesktopRemoteTaskRefConverter() {}

    public DesktopRemoteTaskRefConverter(int i) {}

    @Override
    public DeviceConnectionRequest lift(RustBuffer.ByValue value) {
        // Each lift overload casts the outcome of the same default lifting, so they are
        // interchangeable.
        return (DeviceConnectionRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        // Lowering casts to DeviceConnectionRequest first, so passing another type throws
        // ClassCastException.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeviceConnectionRequest) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DeviceConnectionRequest) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((DeviceConnectionRequest) value);
    }

    @Override
    public Object liftObject(Object value) {
        return (DeviceConnectionRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DeviceConnectionRequest liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DeviceConnectionRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DeviceConnectionRequest liftFromValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DeviceConnectionRequest liftFromValueDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DeviceConnectionRequest value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull DeviceConnectionRequest value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }


    @Override
    @NonNull
    public DeviceConnectionRequest read(@NonNull ByteBuffer buf) {
        // Java evaluates these arguments left to right, so the string is consumed first, then the
        // state, then the error; the constructor's parameter order therefore fixes the read order.
        return new DeviceConnectionRequest(FfiConverterString.INSTANCE.read(buf), DeviceRequestStateConverter.INSTANCE.read(buf), NullableDevicesExceptionConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((DeviceConnectionRequest) value);
    }

    public long allocationSize(@NonNull DeviceConnectionRequest value) {
        long size = FfiConverterString.INSTANCE.computeSize(value.targetDeviceId);
        // The result of this call is unused; the state's width is added as a constant instead.
        DeviceRequestStateConverter.INSTANCE.allocationSize(value.state);
        // the state takes a fixed 4 bytes
        return NullableDevicesExceptionConverter.INSTANCE.sizeOfNullableException(value.error) + (size + 4L);
    }

    /**
     * Fields must be written in the sequence read consumes them; changing either method alone
     * misaligns every later field.
     */
    public void write(@NonNull DeviceConnectionRequest value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.targetDeviceId, buf);
        DeviceRequestStateConverter.INSTANCE.write(value.state, buf);
        NullableDevicesExceptionConverter.INSTANCE.write(value.error, buf);
    }
}
