/*
 * Passes ScheduledSessionHistoryBridge objects across the FFI boundary as native pointers. lower
 * hands over the Pointer returned by uniffiClonePointer, and lift wraps a received Pointer in a
 * new ScheduledSessionHistoryBridge. write and read carry the same pointer as an 8-byte long
 * inside a buffer. This class implements FfiConverter directly, and its Object-typed lift and
 * lower take and return a Pointer instead of a RustBuffer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ScheduledSessionHistoryBridgeConverter implements FfiConverter {

    /**
     * Shared instance created through the int constructor.
     */
    @NonNull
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
        // The typed result is ignored because a pointer always takes 8 bytes.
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
    public void write(@NonNull ScheduledSessionHistoryBridge value, @NonNull ByteBuffer buf) {
        // Like lower, each write asks the object for a pointer through uniffiClonePointer.
        // Pointer.nativeValue gives that pointer's address as the long that is stored.
        buf.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
    }

    public long allocationSize(@NonNull ScheduledSessionHistoryBridge value) {
        return 8;
    }

    @NonNull
    public ScheduledSessionHistoryBridge lift(@NonNull Pointer pointer) {
        // Every lift creates a new wrapper around the given pointer; no existing object is looked
        // up or reused.
        return new ScheduledSessionHistoryBridge(pointer);
    }

    @NonNull
    public ScheduledSessionHistoryBridge liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull ScheduledSessionHistoryBridge value) {
        return value.uniffiClonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ScheduledSessionHistoryBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override // FfiConverter
    public ScheduledSessionHistoryBridge read(@NonNull ByteBuffer buf) {
        // The 8 bytes are taken as the address stored by write and wrapped in a fresh Pointer and
        // a fresh ScheduledSessionHistoryBridge.
        return new ScheduledSessionHistoryBridge(new Pointer(buf.getLong()));
    }

    @Override // FfiConverter
    public Object lower(Object value) {
        return lower((ScheduledSessionHistoryBridge) value);
    }

    /**
     * The int argument is unused; it only serves the construction of INSTANCE.
     */
    public ScheduledSessionHistoryBridgeConverter(int ignored) {
    }
}
