/*
 * Converts LoginStartupSubscription handles to and from native form, in which each handle is an
 * 8-byte native address. Lowering hands out a cloned pointer taken from the subscription. Lifting
 * wraps a pointer, or an address read from a buffer, in a new LoginStartupSubscription.
 * Buffer-based paths go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class NativeHandleConverter implements FfiConverter {

    @NonNull
    public static final NativeHandleConverter INSTANCE = new NativeHandleConverter(0);

    public NativeHandleConverter() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginStartupSubscription) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((LoginStartupSubscription) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        allocationSizeOf((LoginStartupSubscription) obj);
        // Every handle takes 8 bytes, the width of the long that write puts and read gets.
        return 8L;
    }

    @Override
    public Object liftFfi(Object obj) {
        // A pointer received directly from native code is wrapped as is, without cloning.
        return fromPointer((Pointer) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (LoginStartupSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSizeOf(@NonNull LoginStartupSubscription value) {
        value.getClass();
        return 8L;
    }

    @NonNull
    public LoginStartupSubscription fromPointer(@NonNull Pointer value) {
        value.getClass();
        return new LoginStartupSubscription(value);
    }

    @NonNull
    public LoginStartupSubscription liftOwnedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (LoginStartupSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull LoginStartupSubscription value) {
        value.getClass();
        // A clone, not the subscription's own pointer, is handed out, so the native side receives
        // a separate handle.
        return value.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull LoginStartupSubscription liftedValue) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, liftedValue);
    }

    @Override
    public @NonNull LoginStartupSubscription read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The handle is sent as the raw native address.
        return new LoginStartupSubscription(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object obj) {
        return lower((LoginStartupSubscription) obj);
    }

    public void write(@NonNull LoginStartupSubscription value, @NonNull ByteBuffer byteBuffer) {
        value.getClass();
        byteBuffer.getClass();
        // Example: lowering writes the clone's address as one long, which advances the buffer by 8
        // bytes to match allocationSize.
        byteBuffer.putLong(Pointer.nativeValue(value.clonePointer()));
    }

    public NativeHandleConverter(int i) {
    }
}
