/*
 * Converts DesktopRemoteHomeDevice records, which hold deviceId, deviceName and presence, to and
 * from the FFI byte form. writeTo writes the two strings with FfiConverterString and then the
 * presence through DevicePresenceConverter. read consumes them in that same order as constructor
 * arguments, and calculateSize adds up their sizes. The lift and lower entry points pass this
 * converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteHomeDevice;
import android.annotation.NonNull;

public final class FfiConverterTypeDesktopRemoteHomeDevice implements FfiConverter {
    @NonNull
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
     * Size is the deviceId size plus the deviceName size plus 4. The presence sizeOf result is
     * discarded and a fixed 4 is used instead, so this assumes presence always takes 4 bytes.
     * Example: strings of 8 and 12 bytes give 24.
     */
    public long calculateSize(@NonNull DesktopRemoteHomeDevice desktopRemoteHomeDevice) {
        desktopRemoteHomeDevice.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        long computeSize = stringConverter3.computeSize(desktopRemoteHomeDevice.deviceId);
        long size = stringConverter3.computeSize(desktopRemoteHomeDevice.deviceName) + computeSize;
        DevicePresenceConverter.INSTANCE.sizeOf(desktopRemoteHomeDevice.presence);
        return size + 4L;
    }

    @NonNull
    public DesktopRemoteHomeDevice liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public DesktopRemoteHomeDevice liftValueRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteHomeDevice desktopRemoteHomeDevice) {
        return lowerToRustBuffer(desktopRemoteHomeDevice);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueRaw(@NonNull DesktopRemoteHomeDevice desktopRemoteHomeDevice) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteHomeDevice);
    }

    @Override
    @NonNull
    public DesktopRemoteHomeDevice read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        // Java evaluates arguments left to right, so the first string read becomes deviceId and
        // the second deviceName. Swapping the two writes in writeTo would silently swap these
        // fields on lift.
        return new DesktopRemoteHomeDevice(stringConverter3.read(byteBuffer), stringConverter3.read(byteBuffer), DevicePresenceConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((DesktopRemoteHomeDevice) obj);
    }

    public void writeTo(@NonNull DesktopRemoteHomeDevice desktopRemoteHomeDevice, @NonNull ByteBuffer byteBuffer) {
        desktopRemoteHomeDevice.getClass();
        byteBuffer.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        stringConverter3.write(desktopRemoteHomeDevice.deviceId, byteBuffer);
        stringConverter3.write(desktopRemoteHomeDevice.deviceName, byteBuffer);
        // Presence comes last in the stream, and read and calculateSize rely on that position.
        DevicePresenceConverter.INSTANCE.write(desktopRemoteHomeDevice.presence, byteBuffer);
    }

    /**
     * The int argument is ignored; INSTANCE is built through this constructor.
     */
    public FfiConverterTypeDesktopRemoteHomeDevice(int i) {
    }
}
