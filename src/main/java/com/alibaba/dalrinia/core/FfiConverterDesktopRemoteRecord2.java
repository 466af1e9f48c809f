/*
 * Converts a DeviceRegistration to and from its byte form, writing platform, deviceName,
 * applicationChannel and appVersion in that order. read, write and allocationSize must agree on
 * that order and sizing, because the lift and lower methods delegate to FfiConverter.DefaultImpls,
 * which builds on them. The Object overloads only cast and forward to the typed ones.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DeviceRegistration;
import android.annotation.NonNull;

public final class FfiConverterDesktopRemoteRecord2 implements FfiConverter {
    @NonNull
    public static final FfiConverterDesktopRemoteRecord2 INSTANCE = new FfiConverterDesktopRemoteRecord2(0);

    @Override
    public DeviceRegistration lift(RustBuffer.ByValue value) {
        return (DeviceRegistration) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The cast throws ClassCastException when object is not a DeviceRegistration.
     */
    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object object) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeviceRegistration) object);
    }

    @Override
    public void write(Object object, ByteBuffer byteBuffer) {
        this.write((DeviceRegistration) object, byteBuffer);
    }

    @Override
    public long allocationSize(Object object) {
        return this.allocationSize((DeviceRegistration) object);
    }

    @Override
    public Object liftAny(Object object) {
        return (DeviceRegistration) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) object);
    }

    @Override
    public DeviceRegistration liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DeviceRegistration) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull DeviceRegistration deviceRegistration) {
deviceRegistration.getClass();
        FfiConverterClientPlatform.INSTANCE.sizeOf(deviceRegistration.platform);
        FfiConverterString token = FfiConverterString.INSTANCE;
        // The platform is counted as a flat 4 bytes, and each string adds its computeSize. For
        // example, string sizes of 10, 6 and 8 give 4 + 10 + 6 + 8 = 28.
        long size = token.computeSize(deviceRegistration.deviceName) + 4L;
        long withChannel = token.computeSize(deviceRegistration.applicationChannel) + size;
        return token.computeSize(deviceRegistration.appVersion) + withChannel;
    }

    @NonNull
    public DeviceRegistration liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (DeviceRegistration)FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public DeviceRegistration liftOptional(@NonNull RustBuffer.ByValue byValue) {
        return (DeviceRegistration)FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * lowerToRustBuffer goes through the Object override, while toRustBuffer calls DefaultImpls
     * directly; both end in the same lowering.
     */
    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull DeviceRegistration value) {
        return this.lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull DeviceRegistration value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public DeviceRegistration read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Reads consume the buffer in the same order that write produces; reading appVersion
        // before applicationChannel would swap their values.
        ClientPlatform platform = FfiConverterClientPlatform.INSTANCE.read(byteBuffer);
        FfiConverterString token = FfiConverterString.INSTANCE;
        String deviceName = token.read(byteBuffer);
        String applicationChannel = token.read(byteBuffer);
        String appVersion = token.read(byteBuffer);
        return new DeviceRegistration(platform, deviceName, applicationChannel, appVersion);
    }

    @Override
    public RustBuffer.ByValue lower(Object object) {
        return this.lowerIntoRustBuffer((DeviceRegistration)object);
    }

    /**
     * Each field's bytes follow the previous field's bytes, so allocationSize must cover all four
     * for the buffer to hold them.
     */
    public void write(@NonNull DeviceRegistration deviceRegistration, @NonNull ByteBuffer byteBuffer) {
        deviceRegistration.getClass();
        byteBuffer.getClass();
        FfiConverterClientPlatform.INSTANCE.write(deviceRegistration.platform, byteBuffer);
        FfiConverterString token = FfiConverterString.INSTANCE;
        token.write(deviceRegistration.deviceName, byteBuffer);
        token.write(deviceRegistration.applicationChannel, byteBuffer);
        token.write(deviceRegistration.appVersion, byteBuffer);
    }

    public FfiConverterDesktopRemoteRecord2() {
    }

    public FfiConverterDesktopRemoteRecord2(int unused) {
        this();
    }

}
