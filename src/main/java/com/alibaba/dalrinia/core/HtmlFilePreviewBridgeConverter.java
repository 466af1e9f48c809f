/*
 * Passes HtmlFilePreviewBridge objects across the native boundary as native pointers. Lowering
 * hands out a pointer cloned from the bridge, and lifting wraps a received pointer in a new
 * bridge. Inside a serialized buffer, the pointer is stored as an eight-byte address. The untyped
 * lift and lower methods cast and forward to the typed overloads.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class HtmlFilePreviewBridgeConverter implements FfiConverter {
    @NonNull
    public static final HtmlFilePreviewBridgeConverter INSTANCE = new HtmlFilePreviewBridgeConverter(0);

    public HtmlFilePreviewBridgeConverter() {}

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (HtmlFilePreviewBridge) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        writeBridge((HtmlFilePreviewBridge) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        // The address always takes eight bytes, independent of the value, so the typed call's
        // result is not needed.
        allocationSize((HtmlFilePreviewBridge) value);
        return 8L;
    }

    @Override
    public Object lift(Object value) {
        return lift((Pointer) value);
    }

    @Override
    public HtmlFilePreviewBridge liftFromRustBuffer(RustBuffer.ByValue value) {
        return (HtmlFilePreviewBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull HtmlFilePreviewBridge value) {
        return 8L;
    }

    @NonNull
    public HtmlFilePreviewBridge lift(@NonNull Pointer pointer) {
        // Wraps the received pointer directly, without cloning it.
        return new HtmlFilePreviewBridge(pointer);
    }

    @NonNull
    public HtmlFilePreviewBridge liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public final Pointer lower(@NonNull HtmlFilePreviewBridge value) {
        // Hands over a fresh pointer from clonePointer rather than the pointer the bridge stores.
        return value.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull HtmlFilePreviewBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public HtmlFilePreviewBridge read(@NonNull ByteBuffer buffer) {
        // the object is passed as its raw native address
        // read and write must both use eight bytes, or every field after this one would be
        // misaligned.
        return new HtmlFilePreviewBridge(new Pointer(buffer.getLong()));
    }

    @Override
    public Object lower(Object value) {
        return lower((HtmlFilePreviewBridge) value);
    }

    public void writeBridge(@NonNull HtmlFilePreviewBridge value, @NonNull ByteBuffer buffer) {
        // Writes the cloned pointer's raw address as a long, the eight-byte layout read expects.
        buffer.putLong(Pointer.nativeValue(value.clonePointer()));
    }

    public HtmlFilePreviewBridgeConverter(int unused) {}
}
