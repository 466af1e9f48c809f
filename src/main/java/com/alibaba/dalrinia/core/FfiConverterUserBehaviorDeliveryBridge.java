/*
 * Passes UserBehaviorDeliveryBridge objects across the native boundary as pointers. lower hands
 * out the pointer from clonePointer, and lift wraps an incoming Pointer in a new
 * UserBehaviorDeliveryBridge. Inside a buffer, the pointer travels as an 8-byte address through
 * write and read. Every lift and read builds a new wrapper rather than looking up an existing
 * object.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterUserBehaviorDeliveryBridge implements FfiConverter {
    @NonNull
    public static final FfiConverterUserBehaviorDeliveryBridge INSTANCE = new FfiConverterUserBehaviorDeliveryBridge(0);

    public FfiConverterUserBehaviorDeliveryBridge() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UserBehaviorDeliveryBridge) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((UserBehaviorDeliveryBridge) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        serializedSize((UserBehaviorDeliveryBridge) o);
        // Fixed at 8 bytes, the long that write puts.
        return 8L;
    }

    @Override
    public Object lift(Object o) {
        // Casts to a JNA Pointer, so any other argument fails with ClassCastException.
        return lift((Pointer) o);
    }

    @Override
    public UserBehaviorDeliveryBridge liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (UserBehaviorDeliveryBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long serializedSize(@NonNull UserBehaviorDeliveryBridge bridge) {
        return 8L;
    }

    @NonNull
    public UserBehaviorDeliveryBridge lift(@NonNull Pointer pointer) {
        return new UserBehaviorDeliveryBridge(pointer);
    }

    @NonNull
    public UserBehaviorDeliveryBridge liftHandleRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public Pointer lower(@NonNull UserBehaviorDeliveryBridge bridge) {
        // Calls clonePointer on every lower, and write does the same, so both paths use whatever
        // pointer clonePointer supplies at that moment.
        return bridge.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerHandleToBuffer(@NonNull UserBehaviorDeliveryBridge bridge) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, bridge);
    }

    @Override
    @NonNull
    public UserBehaviorDeliveryBridge read(@NonNull ByteBuffer byteBuffer) {
        // The 8-byte value becomes a new Pointer and a new bridge object; read and write must
        // agree on that 8-byte width.
        return new UserBehaviorDeliveryBridge(new Pointer(byteBuffer.getLong()));
    }

    @Override
    public Object lower(Object o) {
        return lower((UserBehaviorDeliveryBridge) o);
    }

    public void write(@NonNull UserBehaviorDeliveryBridge bridge, @NonNull ByteBuffer byteBuffer) {
        // Each write calls clonePointer once and stores its address as a long, the inverse of
        // read.
        byteBuffer.putLong(Pointer.nativeValue(bridge.clonePointer()));
    }

    public FfiConverterUserBehaviorDeliveryBridge(int marker) {
    }
}
