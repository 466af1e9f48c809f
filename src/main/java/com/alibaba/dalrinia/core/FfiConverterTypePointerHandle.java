/*
 * Passes a PrivacyLoadingSubscription across the native boundary as a raw JNA Pointer. The pointer
 * travels either directly, through lower and liftFfi, or inside a buffer as an 8-byte address.
 * Outgoing paths call cloneHandle on the object, and incoming paths wrap the pointer in a new
 * PrivacyLoadingSubscription.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypePointerHandle implements FfiConverter {
    @NonNull
    public static final FfiConverterTypePointerHandle INSTANCE = new FfiConverterTypePointerHandle(0);

    public FfiConverterTypePointerHandle() {}

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PrivacyLoadingSubscription) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((PrivacyLoadingSubscription) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        sizeOf((PrivacyLoadingSubscription) obj);
        // Every handle sizes to 8 whatever its state; the sizeOf call changes nothing, because it
        // also returns 8.
        return 8L;
    }

    @Override
    public Object liftFfi(Object obj) {
        // The argument must be a JNA Pointer, or the cast throws a ClassCastException.
        return wrapPointer((Pointer) obj);
    }

    @Override
    public PrivacyLoadingSubscription liftFromRustBuffer(RustBuffer.ByValue c) {
        return (PrivacyLoadingSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    // a handle is stored as a single 8-byte pointer
    public long sizeOf(@NonNull PrivacyLoadingSubscription handle) {
        return 8L;
    }

    @NonNull
    public PrivacyLoadingSubscription wrapPointer(@NonNull Pointer pointer) {
        return new PrivacyLoadingSubscription(pointer);
    }

    @NonNull
    public PrivacyLoadingSubscription liftValueFromRustBuffer(@NonNull RustBuffer.ByValue c) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @NonNull
    public Pointer lower(@NonNull PrivacyLoadingSubscription handle) {
        // Each call to lower invokes cloneHandle again, so lowering the same object twice makes
        // two cloneHandle calls.
        return handle.cloneHandle();
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull PrivacyLoadingSubscription handle) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, handle);
    }

    @Override
    @NonNull
    public PrivacyLoadingSubscription read(@NonNull ByteBuffer byteBuffer) {
        // The long is read as a native address and turned back into a Pointer, which undoes the
        // Pointer.nativeValue step in write.
        return new PrivacyLoadingSubscription(new Pointer(byteBuffer.getLong()));
    }

    @Override
    public Object lower(Object obj) {
        return lower((PrivacyLoadingSubscription) obj);
    }

    public void write(@NonNull PrivacyLoadingSubscription c, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.putLong(Pointer.nativeValue(c.cloneHandle()));
    }

    public FfiConverterTypePointerHandle(int i) {}
}
