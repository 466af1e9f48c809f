package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes ArtifactLoadingSubscription objects across the boundary as a pointer, stored in a buffer
 * as one 8-byte long.
 */
public final class ResultHandleConverter implements FfiConverter {
    @NonNull3
    public static final ResultHandleConverter INSTANCE = new ResultHandleConverter(0);

    public ResultHandleConverter() {
    }

    @Override
    public long allocationSize(Object value) {
        // The result of sizeOf is discarded, since a handle always takes 8 bytes.
        sizeOf((ArtifactLoadingSubscription) value);
        return 8L;
    }

    @NonNull3
    public Pointer lower(@NonNull3 ArtifactLoadingSubscription value) {
        // Unlike the other handle converters, this one lowers through cloneHandle. writeTo goes
        // through here, so each write calls it once.
        return value.cloneHandle();
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ArtifactLoadingSubscription) value);
    }

    @NonNull3
    public ArtifactLoadingSubscription liftPointer(@NonNull3 Pointer pointer) {
        return new ArtifactLoadingSubscription(pointer);
    }

    @Override
    public ArtifactLoadingSubscription liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ArtifactLoadingSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public Object liftFfi(Object value) {
        return liftPointer((Pointer) value);
    }

    // A handle is stored as a single 8-byte pointer.
    public long sizeOf(@NonNull3 ArtifactLoadingSubscription value) {
        return 8L;
    }

    @NonNull3
    public ArtifactLoadingSubscription liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull3 ArtifactLoadingSubscription value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeTo((ArtifactLoadingSubscription) value, buf);
    }

    @Override
    public Object lower(Object value) {
        return lower((ArtifactLoadingSubscription) value);
    }

    @Override
    @NonNull3
    public ArtifactLoadingSubscription read(@NonNull3 ByteBuffer buf) {
        // Each read wraps the address in a new Pointer and a new ArtifactLoadingSubscription. Two
        // reads of the same address therefore give distinct objects.
        return liftPointer(new Pointer(buf.getLong()));
    }

    public void writeTo(@NonNull3 ArtifactLoadingSubscription value, @NonNull3 ByteBuffer buf) {
        // Stored as an 8-byte long so that read can take it back with getLong. Both use the
        // buffer's byte order.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }

    public ResultHandleConverter(int i) {
    }
}
