/*
 * Serializes DeviceHint as two fields in a fixed sequence: its record through
 * FfiConverterTypeTaskRecord, then its flag through TripleFlagConverter. read rebuilds the hint in
 * that same order. The Object-typed interface methods cast to DeviceHint and forward to the typed
 * ones. The RustBuffer lift and lower paths go through FfiConverter.DefaultImpls, which call back
 * into read, writeRecord and allocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DeviceHint;
import android.annotation.NonNull;

public final class FfiConverterDesktopRemoteRecord implements FfiConverter {

    @NonNull
    public static final FfiConverterDesktopRemoteRecord INSTANCE = new FfiConverterDesktopRemoteRecord(0);

    public FfiConverterDesktopRemoteRecord() {
    }

    @Override
    public DeviceHint lift(RustBuffer.ByValue byValue) {
        return (DeviceHint) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object deviceHint) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeviceHint) deviceHint);
    }

    @Override
    public void write(Object deviceHint, ByteBuffer byteBuffer) {
        writeRecord((DeviceHint) deviceHint, byteBuffer);
    }

    @Override
    public long allocationSize(Object deviceHint) {
        return serializedSize((DeviceHint) deviceHint);
    }

    @Override
    public DeviceHint liftFfi(Object deviceHint) {
        return (DeviceHint) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) deviceHint);
    }

    @Override
    public DeviceHint liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DeviceHint) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Returns the record's allocation size plus 3. Example: a record needing 20 bytes gives 23.
     */
    public long serializedSize(@NonNull DeviceHint g) {
        g.getClass();
        long peerId = FfiConverterTypeTaskRecord.INSTANCE.allocationSize(g.record);
        TripleFlagConverter.INSTANCE.allocationSizeOf(g.flag);
        return peerId + 3L;
    }

    @NonNull
    public DeviceHint liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public DeviceHint liftRustBufferAlt(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull DeviceHint deviceHint) {
        return lowerToRustBuffer(deviceHint);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBufferAlt(@NonNull DeviceHint deviceHint) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, deviceHint);
    }

    @Override
    @NonNull
    public DeviceHint read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // The argument order is also the read order, record before flag, and it must match
        // writeRecord.
        return new DeviceHint(FfiConverterTypeTaskRecord.INSTANCE.read(byteBuffer), TripleFlagConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object deviceHint) {
        return lowerToRustBuffer((DeviceHint) deviceHint);
    }

    public void writeRecord(@NonNull DeviceHint g, @NonNull ByteBuffer byteBuffer) {
        g.getClass();
        byteBuffer.getClass();
        // The field order here must stay in step with read, or the flag would be decoded from the
        // record's bytes.
        FfiConverterTypeTaskRecord.INSTANCE.write(g.record, byteBuffer);
        TripleFlagConverter.INSTANCE.write(g.flag, byteBuffer);
    }

    public FfiConverterDesktopRemoteRecord(int i) {
    }
}
