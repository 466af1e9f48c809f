/*
 * Passes a ScheduledTaskWorkspaceBridge across the native boundary as its pointer. lower and lift
 * trade the Pointer object directly. write and read put the pointer's numeric address into a byte
 * buffer as one 8-byte long, and read builds a new bridge around that address.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

/**
 * Implements FfiConverter rather than FfiConverterRustBuffer, because its lowered form is a
 * Pointer and not a buffer.
 */
public final class FfiConverterScheduledTaskWorkspaceBridge implements FfiConverter {
    @NonNull
    public static final FfiConverterScheduledTaskWorkspaceBridge INSTANCE = new FfiConverterScheduledTaskWorkspaceBridge(0);

    public FfiConverterScheduledTaskWorkspaceBridge() {}

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledTaskWorkspaceBridge) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ScheduledTaskWorkspaceBridge) o, buffer);
    }

    /**
     * The typed result is discarded and the constant 8 is returned here, so the two places must
     * agree with the single putLong in write.
     */
    @Override
    public long allocationSize(Object o) {
        allocationSizeTyped((ScheduledTaskWorkspaceBridge) o);
        return 8L;
    }

    @Override
    public Object lift(Object o) {
        // Expects a Pointer, not a RustBuffer; any other argument throws ClassCastException.
        return lift((Pointer) o);
    }

    @Override
    public ScheduledTaskWorkspaceBridge liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // a bridge is written as its 8-byte native pointer
    public long allocationSizeTyped(@NonNull ScheduledTaskWorkspaceBridge bridge) {
        return 8L;
    }

    @NonNull
    public ScheduledTaskWorkspaceBridge lift(@NonNull Pointer pointer) {
        return new ScheduledTaskWorkspaceBridge(pointer);
    }

    @NonNull
    public ScheduledTaskWorkspaceBridge liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull ScheduledTaskWorkspaceBridge bridge) {
        // Returns the bridge's own pointer, so the native side receives the same address that the
        // bridge wraps.
        return bridge.getPointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ScheduledTaskWorkspaceBridge bridge) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, bridge);
    }

    @Override
    @NonNull
    public ScheduledTaskWorkspaceBridge read(@NonNull ByteBuffer buffer) {
        // Each call builds a new bridge object, so two reads of the same address give distinct
        // Java objects that share one native pointer.
        return new ScheduledTaskWorkspaceBridge(new Pointer(buffer.getLong()));
    }

    @Override
    public Object lower(Object o) {
        return lower((ScheduledTaskWorkspaceBridge) o);
    }

    public void write(@NonNull ScheduledTaskWorkspaceBridge bridge, @NonNull ByteBuffer buffer) {
        // Pointer.nativeValue yields the raw address, written in the buffer's current byte order;
        // read reverses this with getLong.
        buffer.putLong(Pointer.nativeValue(bridge.getPointer()));
    }

    public FfiConverterScheduledTaskWorkspaceBridge(int i) {}
}
