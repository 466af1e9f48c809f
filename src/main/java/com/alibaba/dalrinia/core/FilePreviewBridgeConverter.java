/*
 * Moves FilePreviewBridge objects across the native boundary as raw handles. Going out, lower and
 * write send a clone of the object's handle, either as a Pointer or as its 8-byte address in a
 * buffer. Coming in, lift, fromPointer and read wrap the address in a new FilePreviewBridge. The
 * Object-typed overrides cast their argument and forward to the typed methods. Buffer-level
 * lifting and lowering go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FilePreviewBridgeConverter implements FfiConverter {
    @NonNull
    public static final FilePreviewBridgeConverter INSTANCE = new FilePreviewBridgeConverter(0);

    public FilePreviewBridgeConverter() {}

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FilePreviewBridge) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((FilePreviewBridge) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The answer is 8 for any bridge, matching the single putLong in write.
        bridgeSize((FilePreviewBridge) value);
        return 8L;
    }

    @Override
    public Object lift(Object value) {
        // Expects a Pointer; a value of any other type fails the cast.
        return fromPointer((Pointer) value);
    }

    @Override
    public FilePreviewBridge liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // A bridge is written as an 8-byte pointer.
    public long bridgeSize(@NonNull FilePreviewBridge value) {
        return 8L;
    }

    @NonNull
    public FilePreviewBridge fromPointer(@NonNull Pointer handle) {
        return new FilePreviewBridge(handle);
    }

    @NonNull
    public FilePreviewBridge liftFromBuffer(@NonNull RustBuffer.ByValue bridge) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(
                this,
                bridge
        );
    }

    @NonNull
    public Pointer lower(@NonNull FilePreviewBridge value) {
        // Sends a clone of the handle rather than the object's own, so the native side gets a
        // separate reference and this bridge keeps its own.
        return value.cloneHandle();
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull FilePreviewBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                value
        );
    }

    @Override
    @NonNull
    public FilePreviewBridge read(@NonNull ByteBuffer buf) {
        // Takes exactly the 8 bytes that write put and wraps that address in a fresh
        // FilePreviewBridge. It does not look for an existing wrapper.
        return new FilePreviewBridge(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object value) {
        // As a pointer (this converter's FFI type): the cloned handle that lift takes back.
        return lower((FilePreviewBridge) value);
    }

    public void write(@NonNull FilePreviewBridge value, @NonNull ByteBuffer buf) {
        // Uses the same cloned handle as lower and stores its numeric address as one long, 8
        // bytes.
        buf.putLong(Pointer.nativeValue(value.cloneHandle()));
    }

    public FilePreviewBridgeConverter(int i) {}
}
