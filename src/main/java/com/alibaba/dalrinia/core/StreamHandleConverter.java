/*
 * Converts SubscriptionCreditsSubscription objects to and from a raw native pointer. lower takes a
 * pointer from the object's cloneHandle, and writeTo stores that pointer's address with
 * Pointer.nativeValue. The RustBuffer lift and lower methods pass this converter to
 * FfiConverter.DefaultImpls. allocationSize casts the value, then returns the fixed 8 bytes that
 * sizeOf also gives.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

/**
 * Passes SubscriptionCreditsSubscription objects across the boundary as a pointer, stored in a buffer as one 8-byte
 * long.
 */
public final class StreamHandleConverter implements FfiConverter {
    @NonNull
    public static final StreamHandleConverter INSTANCE = new StreamHandleConverter(0);

    public StreamHandleConverter() {
    }

    @Override
    public long allocationSize(Object value) {
        // The cast throws ClassCastException for any other type, and the size is 8 for every
        // subscription.
        sizeOf((SubscriptionCreditsSubscription) value);
        return 8L;
    }

    @NonNull
    public Pointer lower(@NonNull SubscriptionCreditsSubscription value) {
        // Each call asks the object for a pointer through cloneHandle, and writeTo relies on this
        // for the address it stores.
        return value.cloneHandle();
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SubscriptionCreditsSubscription) value);
    }

    @NonNull
    public SubscriptionCreditsSubscription liftPointer(@NonNull Pointer pointer) {
        // Builds a new wrapper around the given pointer without looking up an existing object for
        // that address.
        return new SubscriptionCreditsSubscription(pointer);
    }

    @Override
    public SubscriptionCreditsSubscription liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (SubscriptionCreditsSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public Object liftFfi(Object value) {
        return liftPointer((Pointer) value);
    }

    // A handle is stored as a single 8-byte pointer.
    public long sizeOf(@NonNull SubscriptionCreditsSubscription value) {
        return 8L;
    }

    @NonNull
    public SubscriptionCreditsSubscription liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull SubscriptionCreditsSubscription value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeTo((SubscriptionCreditsSubscription) value, buf);
    }

    @Override
    public Object lower(Object value) {
        return lower((SubscriptionCreditsSubscription) value);
    }

    @Override
    @NonNull
    public SubscriptionCreditsSubscription read(@NonNull ByteBuffer buf) {
        // Each read wraps the address in a new Pointer and a new SubscriptionCreditsSubscription. Two reads of the
        // same address therefore give distinct objects.
        return liftPointer(new Pointer(buf.getLong()));
    }

    public void writeTo(@NonNull SubscriptionCreditsSubscription value, @NonNull ByteBuffer buf) {
        // For example, a handle whose address is 0x40 is written as the 8-byte long 64, and read
        // rebuilds a Pointer from that same value.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }

    public StreamHandleConverter(int i) {
    }
}
