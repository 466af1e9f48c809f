/*
 * Passes DiagnosticsHandle objects across the native boundary as pointer-sized handles. Lowering
 * registers the Java object in the static handleMap and turns the key that insert returns into a
 * Pointer. Lifting wraps an incoming Pointer in a FeedbackPlatformDiagnosticsImpl without looking
 * it up in handleMap. Inside a ByteBuffer the handle travels as an eight-byte long, so writeHandle
 * and read are the buffer forms of lower and liftHandle.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.DiagnosticsHandle;
import android.annotation.NonNull;

public final class DiagnosticsHandleConverter implements FfiConverter {
    @NonNull
    public static final DiagnosticsHandleConverter INSTANCE = new DiagnosticsHandleConverter(0);
    @NonNull
    public static final UniffiHandleMap<DiagnosticsHandle> handleMap = new UniffiHandleMap<>();

    public DiagnosticsHandleConverter() {
    }

    public DiagnosticsHandleConverter(int unused) {
    }

    @Override
    public final RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DiagnosticsHandle) obj);
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        writeHandle((DiagnosticsHandle) obj, byteBuffer);
    }

    @Override
    public final long allocationSize(Object obj) {
        // The call only rejects a null argument; the size is the constant eight bytes of a long
        // handle.
        calculateSize((DiagnosticsHandle) obj);
        return 8;
    }

    @Override
    public final Object liftFfi(Object obj) {
        return liftHandle((Pointer) obj);
    }

    @Override
    public final DiagnosticsHandle liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public final long calculateSize(@NonNull DiagnosticsHandle diagnosticsHandle) {
        // getClass() throws NullPointerException on null, which enforces the @NonNull contract
        // before returning the fixed size.
        diagnosticsHandle.getClass();
        return 8;
    }

    @NonNull
    public final UniffiHandleMap<DiagnosticsHandle> getHandleMap() {
        return handleMap;
    }

    @NonNull
    public final DiagnosticsHandle liftHandle(@NonNull Pointer pointer) {
        pointer.getClass();
        // Lifting builds a fresh wrapper around the raw pointer and does not consult handleMap, so
        // the handle keeps whatever meaning the native side gave it.
        return new FeedbackPlatformDiagnosticsImpl(pointer);
    }

    @NonNull
    public final DiagnosticsHandle liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public final Pointer lower(@NonNull DiagnosticsHandle diagnosticsHandle) {
        diagnosticsHandle.getClass();
        // The object is registered first, and the numeric key from insert becomes the Pointer's
        // address; for example, a key of 5 yields a Pointer whose native value is 5.
        return new Pointer(handleMap.insert(diagnosticsHandle));
    }

    @NonNull
    public final RustBuffer.ByValue lowerToBuffer(@NonNull DiagnosticsHandle diagnosticsHandle) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, diagnosticsHandle);
    }

    @Override
    public final Object lower(Object obj) {
        return lower((DiagnosticsHandle) obj);
    }

    @Override
    @NonNull
    public final DiagnosticsHandle read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Consumes exactly eight bytes, the same width that writeHandle puts and allocationSize
        // reports.
        return new FeedbackPlatformDiagnosticsImpl(new Pointer(byteBuffer.getLong()));
    }

    public final void writeHandle(@NonNull DiagnosticsHandle diagnosticsHandle, @NonNull ByteBuffer byteBuffer) {
        diagnosticsHandle.getClass();
        byteBuffer.getClass();
        // Going through lower means writing a handle into a buffer also registers the object in
        // handleMap, and the stored long is that registration key.
        byteBuffer.putLong(Pointer.nativeValue(lower(diagnosticsHandle)));
    }
}
