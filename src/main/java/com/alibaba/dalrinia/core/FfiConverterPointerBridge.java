/*
 * Passes FeaturePolicyBridge objects across the native boundary as JNA pointers. When passed
 * directly they go out as the Pointer from cloneHandle and come back by wrapping an incoming
 * Pointer. Inside a serialized buffer they are stored as the pointer's 64-bit native address,
 * which read turns back into a Pointer and a new FeaturePolicyBridge.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterPointerBridge implements FfiConverter {
    @NonNull
    public static final FfiConverterPointerBridge INSTANCE = new FfiConverterPointerBridge();

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeaturePolicyBridge) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((FeaturePolicyBridge) obj, byteBuffer);
    }

    /**
     * Always 8 bytes, the width of the long that write stores, whatever the object.
     */
    @Override
    public long allocationSize(Object obj) {
        pointerSize((FeaturePolicyBridge) obj);
        return 8L;
    }

    @Override
    public Object liftFfi(Object obj) {
        return liftPointerValue((Pointer) obj);
    }

    @Override
    public FeaturePolicyBridge liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return (FeaturePolicyBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    public long pointerSize(@NonNull FeaturePolicyBridge value) {
        return 8L;
    }

    @NonNull
    public FeaturePolicyBridge liftPointerValue(@NonNull Pointer handle) {
        return new FeaturePolicyBridge(handle);
    }

    @NonNull
    public FeaturePolicyBridge liftBuffer(@NonNull RustBuffer.ByValue asBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, asBuffer);
    }

    /**
     * Returns the Pointer from cloneHandle; this path is used when the object is passed directly
     * rather than through a buffer.
     */
    @NonNull
    public Pointer lower(@NonNull FeaturePolicyBridge value) {
        return value.cloneHandle();
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull FeaturePolicyBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FeaturePolicyBridge read(@NonNull ByteBuffer buffer) {
        // the handle is stored as a raw native address
        return new FeaturePolicyBridge(new Pointer(buffer.getLong()));
    }

    @Override
    public Object lower(Object obj) {
        return lower((FeaturePolicyBridge) obj);
    }

    /**
     * Converts the Pointer from cloneHandle to its numeric address with Pointer.nativeValue and
     * writes it as a long, the form read expects.
     */
    public void write(@NonNull FeaturePolicyBridge value, @NonNull ByteBuffer buffer) {
        buffer.putLong(Pointer.nativeValue(value.cloneHandle()));
    }
}
