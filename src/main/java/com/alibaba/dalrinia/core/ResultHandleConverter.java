/*
 * Converts ArtifactLoadingSubscription objects to and from a raw native pointer. lower obtains a
 * pointer through cloneHandle, and writeTo stores that pointer's address as one 8-byte long. read
 * takes the next long, wraps it in a new Pointer and constructs a new ArtifactLoadingSubscription
 * from it. The RustBuffer methods hand this converter to FfiConverter.DefaultImpls, and
 * allocationSize always reports 8.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ResultHandleConverter implements FfiConverter {
    @NonNull
    public static final ResultHandleConverter INSTANCE = new ResultHandleConverter(0);

    public ResultHandleConverter() {
    }

    @Override
    public long allocationSize(Object value) {
        // The cast throws ClassCastException for any other type; sizeOf is 8 for every
        // subscription, matching the return.
        sizeOf((ArtifactLoadingSubscription) value);
        return 8L;
    }

    @NonNull
    public Pointer lower(@NonNull ArtifactLoadingSubscription value) {
        // Each call takes a pointer from cloneHandle, and writeTo relies on that pointer for the
        // address it stores.
        return value.cloneHandle();
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ArtifactLoadingSubscription) value);
    }

    @NonNull
    public ArtifactLoadingSubscription liftPointer(@NonNull Pointer pointer) {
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
    public long sizeOf(@NonNull ArtifactLoadingSubscription value) {
        return 8L;
    }

    @NonNull
    public ArtifactLoadingSubscription liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ArtifactLoadingSubscription value) {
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
    @NonNull
    public ArtifactLoadingSubscription read(@NonNull ByteBuffer buf) {
        // Reads exactly 8 bytes, the width writeTo uses, so read and write stay in step on a
        // shared buffer.
        return liftPointer(new Pointer(buf.getLong()));
    }

    public void writeTo(@NonNull ArtifactLoadingSubscription value, @NonNull ByteBuffer buf) {
        // The raw address of the cloned handle is written as a long; for example, address 0x10
        // becomes 16.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }

    public ResultHandleConverter(int i) {
    }
}
