package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes SubscriptionCreditsSubscription objects across the boundary as a pointer, stored in a buffer as one 8-byte
 * long.
 */
public final class StreamHandleConverter implements FfiConverter {
    @NonNull3
    public static final StreamHandleConverter INSTANCE = new StreamHandleConverter(0);

    public StreamHandleConverter() {
    }

    @Override
    public long allocationSize(Object value) {
        // The result of sizeOf is discarded, since a handle always takes 8 bytes.
        sizeOf((SubscriptionCreditsSubscription) value);
        return 8L;
    }

    @NonNull3
    public Pointer lower(@NonNull3 SubscriptionCreditsSubscription value) {
        // Every lowering calls clonePointer, and writeTo goes through here, so each write calls it
        // once.
        return value.cloneHandle();
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SubscriptionCreditsSubscription) value);
    }

    @NonNull3
    public SubscriptionCreditsSubscription liftPointer(@NonNull3 Pointer pointer) {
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
    public long sizeOf(@NonNull3 SubscriptionCreditsSubscription value) {
        return 8L;
    }

    @NonNull3
    public SubscriptionCreditsSubscription liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull3 SubscriptionCreditsSubscription value) {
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
    @NonNull3
    public SubscriptionCreditsSubscription read(@NonNull3 ByteBuffer buf) {
        // Each read wraps the address in a new Pointer and a new SubscriptionCreditsSubscription. Two reads of the
        // same address therefore give distinct objects.
        return liftPointer(new Pointer(buf.getLong()));
    }

    public void writeTo(@NonNull3 SubscriptionCreditsSubscription value, @NonNull3 ByteBuffer buf) {
        // Stored as an 8-byte long so that read can take it back with getLong. Both use the
        // buffer's byte order.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }

    public StreamHandleConverter(int i) {
    }
}
