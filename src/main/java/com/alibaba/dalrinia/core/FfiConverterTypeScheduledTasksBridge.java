/*
 * Passes a ScheduledTasksBridge across the native boundary as its JNA Pointer rather than as
 * serialized fields. Direct calls use lift and lower, which wrap and unwrap the Pointer; when a
 * bridge sits inside a RustBuffer, writeBridge stores its native address as an 8-byte long and
 * read turns such a long back into a Pointer and a new bridge. Unlike the record converters it
 * implements FfiConverter directly, and its Object lower returns the Pointer rather than a
 * RustBuffer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypeScheduledTasksBridge implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeScheduledTasksBridge INSTANCE = new FfiConverterTypeScheduledTasksBridge(0);

    public FfiConverterTypeScheduledTasksBridge() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object scheduledTasksBridge) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledTasksBridge) scheduledTasksBridge);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeBridge((ScheduledTasksBridge) value, buf);
    }

    // a bridge is written as its 8-byte native pointer
    @Override
    public long allocationSize(Object value) {
        // The computeSize result is discarded; the 8 returned matches the single putLong in
        // writeBridge.
        computeSize((ScheduledTasksBridge) value);
        return 8L;
    }

    @Override
    public Object liftFfi(Object value) {
        return lift((Pointer) value);
    }

    @Override
    public ScheduledTasksBridge liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (ScheduledTasksBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long computeSize(@NonNull ScheduledTasksBridge value) {
        return 8L;
    }

    @NonNull
    public ScheduledTasksBridge lift(@NonNull Pointer ptr) {
        // Each call wraps the pointer in a new ScheduledTasksBridge, so lifting one address twice
        // gives two distinct objects.
        return new ScheduledTasksBridge(ptr);
    }

    @NonNull
    public ScheduledTasksBridge liftBridgeFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public Pointer lower(@NonNull ScheduledTasksBridge value) {
        return value.getPointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerBridgeToRustBuffer(@NonNull ScheduledTasksBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduledTasksBridge read(@NonNull ByteBuffer buf) {
        // getLong takes exactly the 8 bytes that writeBridge's putLong wrote, and the long becomes
        // the native address.
        Pointer pointer = new Pointer(buf.getLong());
        return new ScheduledTasksBridge(pointer);
    }

    @Override
    public Object lower(Object scheduledTasksBridge) {
        // Returns the Pointer itself, not a RustBuffer, unlike the record converters' lower.
        return lower((ScheduledTasksBridge) scheduledTasksBridge);
    }

    public void writeBridge(@NonNull ScheduledTasksBridge value, @NonNull ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(value.getPointer()));
    }

    // used to create the shared instance
    public FfiConverterTypeScheduledTasksBridge(int i) {
    }
}
