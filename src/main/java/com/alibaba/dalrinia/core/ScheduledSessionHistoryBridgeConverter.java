package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Converts ScheduledSessionHistoryBridge as a handle: 8 bytes carrying a native pointer address,
 * not a serialized copy of the object.
 */
public final class ScheduledSessionHistoryBridgeConverter implements FfiConverter {

    @NonNull3
    public static final ScheduledSessionHistoryBridgeConverter INSTANCE = new ScheduledSessionHistoryBridgeConverter(0);

    public ScheduledSessionHistoryBridgeConverter() {
    }

    @Override // FfiConverter
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledSessionHistoryBridge) value);
    }

    @Override // FfiConverter
    public void write(Object value, ByteBuffer buf) {
        write((ScheduledSessionHistoryBridge) value, buf);
    }

    @Override // FfiConverter
    public long allocationSize(Object value) {
        allocationSize((ScheduledSessionHistoryBridge) value);
        // Always 8 for any object, matching the putLong in write. The typed overload returns the
        // same constant.
        return 8L;
    }

    @Override // FfiConverter
    public Object lift(Object value) {
        return lift((Pointer) value);
    }

    @Override // FfiConverter
    public ScheduledSessionHistoryBridge liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduledSessionHistoryBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Objects are passed as their native pointer value.
    public void write(@NonNull3 ScheduledSessionHistoryBridge value, @NonNull3 ByteBuffer buf) {
        // The address is written as a long, so 8 bytes are used on every platform.
        buf.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
    }

    public long allocationSize(@NonNull3 ScheduledSessionHistoryBridge value) {
        return 8;
    }

    @NonNull3
    public ScheduledSessionHistoryBridge lift(@NonNull3 Pointer pointer) {
        return new ScheduledSessionHistoryBridge(pointer);
    }

    @NonNull3
    public ScheduledSessionHistoryBridge liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public Pointer lower(@NonNull3 ScheduledSessionHistoryBridge value) {
        // lower and write both pass clonePointer's result, never the object's held pointer
        // directly.
        return value.uniffiClonePointer();
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull3 ScheduledSessionHistoryBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull3
    @Override // FfiConverter
    public ScheduledSessionHistoryBridge read(@NonNull3 ByteBuffer buf) {
        // Reads the 8-byte address written by write and wraps it in a new object. Two reads of the
        // same address give two separate objects.
        return new ScheduledSessionHistoryBridge(new Pointer(buf.getLong()));
    }

    @Override // FfiConverter
    public Object lower(Object value) {
        return lower((ScheduledSessionHistoryBridge) value);
    }

    public ScheduledSessionHistoryBridgeConverter(int ignored) {
    }
}
