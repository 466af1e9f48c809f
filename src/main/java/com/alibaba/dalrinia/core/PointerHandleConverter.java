/*
 * Moves ImConnectionsSubscription handles across the native boundary as JNA pointers. In direct
 * calls, lower returns the subscription's cloned pointer and lift wraps an incoming Pointer in a
 * new ImConnectionsSubscription. Inside a ByteBuffer, the pointer's raw address is stored as an
 * 8-byte long, and read rebuilds the handle from that long. allocationSize is fixed at 8 to match.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class PointerHandleConverter implements FfiConverter {
    @NonNull
    public static final PointerHandleConverter INSTANCE = new PointerHandleConverter();

    public PointerHandleConverter() {}

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        writeValue((ImConnectionsSubscription) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        getAllocationSize((ImConnectionsSubscription) o);
        // Every handle occupies the same 8 bytes, so the size does not depend on the subscription
        // passed in.
        return 8L;
    }

    @Override
    public Object lift(Object o) {
        // The generic lift takes a Pointer here, not a RustBuffer; any other argument type fails
        // the cast.
        return liftFromPointer((Pointer) o);
    }

    @Override
    public ImConnectionsSubscription liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // handles are passed as 8-byte native pointers
    public long getAllocationSize(@NonNull ImConnectionsSubscription subscription) {
        return 8L;
    }

    @NonNull
    public ImConnectionsSubscription liftFromPointer(@NonNull Pointer pointer) {
        // Each lift wraps the pointer in a new ImConnectionsSubscription object rather than
        // reusing an existing one.
        return new ImConnectionsSubscription(pointer);
    }

    @NonNull
    public ImConnectionsSubscription liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull ImConnectionsSubscription subscription) {
        // Lowering and writeValue both go through uniffiClonePointer, so either path hands over a pointer
        // the same way.
        return subscription.uniffiClonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferAlt(@NonNull ImConnectionsSubscription subscription) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, subscription);
    }

    @Override
    @NonNull
    public ImConnectionsSubscription read(@NonNull ByteBuffer byteBuffer) {
        // Consumes the 8-byte long that writeValue puts down and turns it back into a Pointer, so
        // the two methods must keep the same layout.
        return new ImConnectionsSubscription(new Pointer(byteBuffer.getLong()));
    }

    @Override
    public Object lower(Object o) {
        return lower((ImConnectionsSubscription) o);
    }

    /**
     * Pointer.nativeValue turns the cloned pointer into a raw long address, which fills the 8-byte
     * slot that getAllocationSize reports.
     */
    public void writeValue(@NonNull ImConnectionsSubscription subscription, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.putLong(Pointer.nativeValue(subscription.uniffiClonePointer()));
    }

    public PointerHandleConverter(int i) {}
}
