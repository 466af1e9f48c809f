/*
 * Serializes DeviceSession records as a fixed field sequence: deviceId, deviceName, platform,
 * presence, the online flag, connectedAt and lastSeenAt. writeTo, read and calculateSize must walk
 * that same order, and read passes the values to the constructor in the order it reads them. The
 * strings, platform and presence are handled by their own converter singletons, while the flag and
 * both longs are written inline. The RustBuffer lift and lower methods pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.DeviceSession;
import android.annotation.NonNull;

public final class DeviceSessionConverter implements FfiConverter {
    @NonNull
    public static final DeviceSessionConverter INSTANCE = new DeviceSessionConverter(0);

    public DeviceSessionConverter() {
    }

    @Override
    public DeviceSession lift(RustBuffer.ByValue byValue) {
        return (DeviceSession) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeviceSession) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((DeviceSession) obj, byteBuffer);
    }

    @Override
    public /* bridge */ long allocationSize(Object obj) {
        return calculateSize((DeviceSession) obj);
    }

    @Override
    public DeviceSession liftFfi(Object obj) {
        return (DeviceSession) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public DeviceSession liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DeviceSession) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Only the two strings vary in size. The platform and presence size calls have their results
     * discarded, and the rest is added as a constant. Example: strings measuring 10 and 14 bytes
     * give 24 + 25 = 49.
     */
    public long calculateSize(@NonNull DeviceSession deviceSession) {
        deviceSession.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        long computeSize = stringConverter3.computeSize(deviceSession.deviceId);
        long size = stringConverter3.computeSize(deviceSession.deviceName) + computeSize;
        DevicePlatformConverter.INSTANCE.computeSize(deviceSession.platform);
        DevicePresenceConverter.INSTANCE.sizeOf(deviceSession.presence);
        // These getClass calls only null-check the singletons and add nothing to the size.
        BooleanConverter.INSTANCE.getClass();
        FfiConverterLong ffiConverterLong = FfiConverterLong.INSTANCE;
        ffiConverterLong.getClass();
        ffiConverterLong.getClass();
        // platform and presence take 4 bytes each, the flag 1, both timestamps 8 each
        return size + 25L;
    }

    @NonNull
    public DeviceSession liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public DeviceSession liftValueRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DeviceSession deviceSession) {
        return lowerToRustBuffer(deviceSession);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueRaw(@NonNull DeviceSession deviceSession) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, deviceSession);
    }

    @Override
    @NonNull
    public DeviceSession read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        String read = stringConverter3.read(byteBuffer);
        String read2 = stringConverter3.read(byteBuffer);
        DevicePlatform read3 = DevicePlatformConverter.INSTANCE.read(byteBuffer);
        DevicePresence read4 = DevicePresenceConverter.INSTANCE.read(byteBuffer);
        // The flag is read through BooleanReader, while writeTo puts it inline as a single byte of
        // 1 or 0.
        boolean a = BooleanReader.read(BooleanConverter.INSTANCE, byteBuffer);
        FfiConverterLong ffiConverterLong = FfiConverterLong.INSTANCE;
        ffiConverterLong.getClass();
        // connectedAt is read here, before lastSeenAt. The second getLong in the constructor call
        // then supplies lastSeenAt, so the two timestamps keep the order writeTo used.
        long j = byteBuffer.getLong();
        ffiConverterLong.getClass();
        return new DeviceSession(read, read2, read3, read4, a, j, byteBuffer.getLong());
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((DeviceSession) obj);
    }

    public void writeTo(@NonNull DeviceSession deviceSession, @NonNull ByteBuffer byteBuffer) {
        deviceSession.getClass();
        byteBuffer.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        stringConverter3.write(deviceSession.deviceId, byteBuffer);
        stringConverter3.write(deviceSession.deviceName, byteBuffer);
        DevicePlatformConverter.INSTANCE.write(deviceSession.platform, byteBuffer);
        DevicePresenceConverter.INSTANCE.write(deviceSession.presence, byteBuffer);
        BooleanConverter ffiConverterBoolean = BooleanConverter.INSTANCE;
        boolean z = deviceSession.online;
        ffiConverterBoolean.getClass();
        // online true is written as byte 1 and false as byte 0, which is the single byte counted
        // in the size.
        byteBuffer.put((byte) (z ? 1 : 0));
        FfiConverterLong ffiConverterLong = FfiConverterLong.INSTANCE;
        long j = deviceSession.connectedAt;
        ffiConverterLong.getClass();
        // Both timestamps are written as raw 8-byte longs in the buffer's current byte order,
        // connectedAt first.
        byteBuffer.putLong(j);
        long j2 = deviceSession.lastSeenAt;
        ffiConverterLong.getClass();
        byteBuffer.putLong(j2);
    }

    public DeviceSessionConverter(int i) {
    }
}
