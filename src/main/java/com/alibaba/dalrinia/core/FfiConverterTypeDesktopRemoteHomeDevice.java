package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteHomeDevice;
import unnamed.bn8;

/**
 * DesktopRemoteHomeDevice is written as deviceId, deviceName, then presence. calculateSize, read
 * and writeTo share this order.
 */
public final class FfiConverterTypeDesktopRemoteHomeDevice implements FfiConverter {
    @bn8
    public static final FfiConverterTypeDesktopRemoteHomeDevice INSTANCE = new FfiConverterTypeDesktopRemoteHomeDevice(0);

    public FfiConverterTypeDesktopRemoteHomeDevice() {
    }

    @Override
    public DesktopRemoteHomeDevice lift(RustBuffer.ByValue byValue) {
        return (DesktopRemoteHomeDevice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteHomeDevice) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((DesktopRemoteHomeDevice) obj, byteBuffer);
    }

    @Override
    public /* bridge */ long allocationSize(Object obj) {
        return calculateSize((DesktopRemoteHomeDevice) obj);
    }

    @Override
    public DesktopRemoteHomeDevice liftFfi(Object obj) {
        return (DesktopRemoteHomeDevice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public DesktopRemoteHomeDevice liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DesktopRemoteHomeDevice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The size is two string encodings plus 4 bytes for presence. For example, strings of 14 and
     * 22 bytes give 36 + 4 = 40.
     */
    public long calculateSize(@bn8 DesktopRemoteHomeDevice desktopRemoteHomeDevice) {
        desktopRemoteHomeDevice.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        long computeSize = stringConverter3.computeSize(desktopRemoteHomeDevice.deviceId);
        long size = stringConverter3.computeSize(desktopRemoteHomeDevice.deviceName) + computeSize;
        // This call's result is not added. The constant 4 below stands for the presence field.
        DevicePresenceConverter.INSTANCE.sizeOf(desktopRemoteHomeDevice.presence);
        return size + 4L;
    }

    @bn8
    public DesktopRemoteHomeDevice liftValue(@bn8 RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @bn8
    public DesktopRemoteHomeDevice liftValueRaw(@bn8 RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @bn8
    public RustBuffer.ByValue lowerValue(@bn8 DesktopRemoteHomeDevice desktopRemoteHomeDevice) {
        return lowerToRustBuffer(desktopRemoteHomeDevice);
    }

    @bn8
    public RustBuffer.ByValue lowerValueRaw(@bn8 DesktopRemoteHomeDevice desktopRemoteHomeDevice) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteHomeDevice);
    }

    @Override
    @bn8
    public DesktopRemoteHomeDevice read(@bn8 ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        // Arguments are evaluated left to right, so deviceId is read first, then deviceName, then
        // presence, matching writeTo.
        return new DesktopRemoteHomeDevice(stringConverter3.read(byteBuffer), stringConverter3.read(byteBuffer), DevicePresenceConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((DesktopRemoteHomeDevice) obj);
    }

    public void writeTo(@bn8 DesktopRemoteHomeDevice desktopRemoteHomeDevice, @bn8 ByteBuffer byteBuffer) {
        desktopRemoteHomeDevice.getClass();
        byteBuffer.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        stringConverter3.write(desktopRemoteHomeDevice.deviceId, byteBuffer);
        stringConverter3.write(desktopRemoteHomeDevice.deviceName, byteBuffer);
        // presence goes last, because read expects it after both strings.
        DevicePresenceConverter.INSTANCE.write(desktopRemoteHomeDevice.presence, byteBuffer);
    }

    public FfiConverterTypeDesktopRemoteHomeDevice(int i) {
    }
}
