/*
 * Passes DesktopRemotePrompt objects across the FFI as raw native pointers. lower hands out the
 * pointer from uniffiClonePointer, and lift wraps a received pointer in a new DesktopRemotePrompt.
 * Inside buffers the pointer is stored as an 8-byte long, so every value is sized at 8 bytes.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class PointerObjectConverter implements FfiConverter {

    @NonNull
    public static final PointerObjectConverter INSTANCE = new PointerObjectConverter(0);

    public PointerObjectConverter() {
    }

    @Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemotePrompt) o);
    }

    @Override()
    public void write(Object o, ByteBuffer buffer) {
        write((DesktopRemotePrompt) o, buffer);
    }

    @Override()
    public long allocationSize(Object o) {
        computeSize((DesktopRemotePrompt) o);
        // Always 8, the width of the long that write puts.
        return 8L;
    }

    @Override()
    public Object lift(Object o) {
        return lift((Pointer) o);
    }

    @Override()
    public DesktopRemotePrompt liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemotePrompt) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull DesktopRemotePrompt value) {
        return 8L;
    }

    @NonNull
    public DesktopRemotePrompt lift(@NonNull Pointer value) {
        return new DesktopRemotePrompt(value);
    }

    @NonNull
    public DesktopRemotePrompt liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull DesktopRemotePrompt value) {
        // Each lower call obtains its pointer from uniffiClonePointer rather than reading a stored
        // field.
        return value.uniffiClonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull DesktopRemotePrompt value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override()
    @NonNull
    public DesktopRemotePrompt read(@NonNull ByteBuffer buf) {
        // Rebuilds a Pointer from the 64-bit address and wraps it, so each read yields a new
        // DesktopRemotePrompt object.
        return lift(new Pointer(buf.getLong()));
    }

    @Override()
    public Object lower(Object o) {
        return lower((DesktopRemotePrompt) o);
    }

    public void write(@NonNull DesktopRemotePrompt value, @NonNull ByteBuffer buf) {
        // nativeValue extracts the raw address, written as 8 bytes to match getLong in read.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }

    public PointerObjectConverter(int i) {
    }
}
