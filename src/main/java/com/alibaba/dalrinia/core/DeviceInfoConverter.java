/*
 * Serializes DeviceConnection records to and from the byte layout of a Rust buffer. Fields go in a
 * fixed order: target id, controller id, status tag, presence tag, created time, updated time.
 * read, writeTo and computeSize must all keep that same order and the same widths. The lift and
 * lower overloads only cast their argument and hand this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DeviceConnection;
import android.annotation.NonNull;

public final class DeviceInfoConverter implements FfiConverter {

    @NonNull
    public static final DeviceInfoConverter INSTANCE = new DeviceInfoConverter(0);

    public DeviceInfoConverter() {
    }

    @Override
    public DeviceConnection lift(RustBuffer.ByValue byValue) {
        return (DeviceConnection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeviceConnection) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((DeviceConnection) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return computeSize((DeviceConnection) obj);
    }

    /**
     * obj must be a RustBuffer.ByValue; any other type throws ClassCastException.
     */
    @Override
    public DeviceConnection liftFfi(Object obj) {
        return (DeviceConnection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public DeviceConnection liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DeviceConnection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Total byte count the writer needs: the two strings' computed sizes plus fixed widths for
     * everything else. The results of the status and presence size calls are not used. For
     * example, if the strings' sizes are 20 and 30, the total is 74.
     */
    public long computeSize(@NonNull DeviceConnection deviceConnection) {
        deviceConnection.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        long size = stringConverter3.computeSize(deviceConnection.targetDeviceId) + stringConverter3.computeSize(deviceConnection.controllerDeviceId);
        DeviceConnectionStatusConverter.INSTANCE.allocationSize(deviceConnection.status);
        DevicePresenceConverter.INSTANCE.sizeOf(deviceConnection.targetPresence);
        FfiConverterLong ffiConverterLong = FfiConverterLong.INSTANCE;
        ffiConverterLong.getClass();
        ffiConverterLong.getClass();
        // two 4-byte enum tags plus two 8-byte longs
        return size + 24L;
    }

    @NonNull
    public DeviceConnection liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (DeviceConnection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public DeviceConnection liftFromValue(@NonNull RustBuffer.ByValue byValue) {
        return (DeviceConnection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull DeviceConnection deviceConnection) {
        return lowerToRustBuffer(deviceConnection);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull DeviceConnection deviceConnection) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, deviceConnection);
    }

    /**
     * Reads the fields back in exactly the order writeTo writes them. A buffer that is positioned
     * elsewhere or holds too few bytes makes getLong throw BufferUnderflowException or yields
     * wrong fields.
     */
    @Override
    @NonNull
    public DeviceConnection read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        String targetDeviceId = stringConverter3.read(byteBuffer);
        String controllerDeviceId = stringConverter3.read(byteBuffer);
        DeviceConnectionStatus status = DeviceConnectionStatusConverter.INSTANCE.read(byteBuffer);
        DevicePresence targetPresence = DevicePresenceConverter.INSTANCE.read(byteBuffer);
        FfiConverterLong ffiConverterLong = FfiConverterLong.INSTANCE;
        ffiConverterLong.getClass();
        long createdAt = byteBuffer.getLong();
        ffiConverterLong.getClass();
        long updatedAt = byteBuffer.getLong();
        return new DeviceConnection(targetDeviceId, controllerDeviceId, status, targetPresence, createdAt, updatedAt);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((DeviceConnection) obj);
    }

    /**
     * The buffer needs at least computeSize bytes remaining. The two times are written with
     * putLong directly, which matches read's getLong.
     */
    public void writeTo(@NonNull DeviceConnection deviceConnection, @NonNull ByteBuffer byteBuffer) {
        deviceConnection.getClass();
        byteBuffer.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        stringConverter3.write(deviceConnection.targetDeviceId, byteBuffer);
        stringConverter3.write(deviceConnection.controllerDeviceId, byteBuffer);
        DeviceConnectionStatusConverter.INSTANCE.write(deviceConnection.status, byteBuffer);
        DevicePresenceConverter.INSTANCE.write(deviceConnection.targetPresence, byteBuffer);
        FfiConverterLong ffiConverterLong = FfiConverterLong.INSTANCE;
        long createdAt = deviceConnection.createdAt;
        ffiConverterLong.getClass();
        byteBuffer.putLong(createdAt);
        long updatedAt = deviceConnection.updatedAt;
        ffiConverterLong.getClass();
        byteBuffer.putLong(updatedAt);
    }

    public DeviceInfoConverter(int i) {
    }
}
