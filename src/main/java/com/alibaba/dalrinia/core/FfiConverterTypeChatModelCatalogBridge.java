/*
 * Passes ChatModelCatalogBridge objects across the boundary as a native pointer instead of
 * serializing their fields. lower hands out the pointer from uniffiCloneHandle. write stores that
 * pointer's raw address as an 8-byte long. read and lift wrap a received address or Pointer in a
 * new ChatModelCatalogBridge. The encoded size is a fixed 8 bytes for any value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypeChatModelCatalogBridge implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatModelCatalogBridge INSTANCE = new FfiConverterTypeChatModelCatalogBridge(0);

    public FfiConverterTypeChatModelCatalogBridge() {
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelCatalogBridge) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((ChatModelCatalogBridge) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        // The calculateSize result is unused. The size is always 8, the width of the long that
        // write puts.
        calculateSize((ChatModelCatalogBridge) o);
        return 8L;
    }

    @Override
    public Object lift(Object o) {
        return lift((Pointer) o);
    }

    @Override
    public ChatModelCatalogBridge liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatModelCatalogBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long calculateSize(@NonNull ChatModelCatalogBridge v) {
        return 8L;
    }

    @NonNull
    public ChatModelCatalogBridge lift(@NonNull Pointer pointer) {
        return new ChatModelCatalogBridge(pointer);
    }

    @NonNull
    public ChatModelCatalogBridge liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ChatModelCatalogBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Returns the pointer obtained from uniffiCloneHandle, not a pointer stored in this converter.
     */
    @NonNull
    public Pointer lower(@NonNull ChatModelCatalogBridge v) {
        return v.uniffiCloneHandle();
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatModelCatalogBridge v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @Override
    @NonNull
    public ChatModelCatalogBridge read(@NonNull ByteBuffer buf) {
        // Takes the next 8 bytes as an address and wraps it without checking its value.
        return new ChatModelCatalogBridge(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object o) {
        return lower((ChatModelCatalogBridge) o);
    }

    // The bridge is passed as the raw address of its native pointer.
    public void write(@NonNull ChatModelCatalogBridge v, @NonNull ByteBuffer buf) {
        // This calls uniffiCloneHandle as well, so writing obtains a handle the same way lower
        // does.
        buf.putLong(Pointer.nativeValue(v.uniffiCloneHandle()));
    }

    public FfiConverterTypeChatModelCatalogBridge(int i) {
    }
}
