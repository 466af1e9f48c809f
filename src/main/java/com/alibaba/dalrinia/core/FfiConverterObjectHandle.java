/*
 * Passes ChatUploadConcurrencyCapability objects across as 64-bit handles rather than as
 * serialised fields. lower registers the object in the static handleMap and wraps the returned
 * handle in a Pointer, and write puts that pointer's native value into the buffer as a long.
 * liftPointer and read wrap an incoming pointer in a new ChatUploadConcurrencyCapabilityImpl
 * without consulting handleMap. Sizes are a fixed 8 bytes, matching putLong and getLong.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.ChatUploadConcurrencyCapability;
import android.annotation.NonNull;

public final class FfiConverterObjectHandle implements FfiConverter {
    @NonNull
    public static final FfiConverterObjectHandle INSTANCE = new FfiConverterObjectHandle(0);

    @NonNull
    public static final UniffiHandleMap<ChatUploadConcurrencyCapability> handleMap = new UniffiHandleMap<>();

    public FfiConverterObjectHandle() {
    }

    public RustBuffer.ByValue b(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatUploadConcurrencyCapability) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatUploadConcurrencyCapability) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        allocationSize((ChatUploadConcurrencyCapability) value);
        // 8 bytes, the width of the long that write stores.
        return 8L;
    }

    public Object e(Object value) {
        // Here e lifts from a raw Pointer, whereas the record converters' e takes a
        // RustBuffer.ByValue; any other argument type fails the cast.
        return liftPointer((Pointer) value);
    }

    public Object f(RustBuffer.ByValue value) {
        return (ChatUploadConcurrencyCapability) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatUploadConcurrencyCapability value) {
        value.getClass();
        return 8L;
    }

    @NonNull
    public final UniffiHandleMap<ChatUploadConcurrencyCapability> getHandleMap() {
        return handleMap;
    }

    @NonNull
    public ChatUploadConcurrencyCapability liftPointer(@NonNull Pointer pointer) {
        pointer.getClass();
        // Each call builds a new wrapper, so two lifts of the same pointer give two distinct
        // objects.
        return new ChatUploadConcurrencyCapabilityImpl(pointer);
    }

    @NonNull
    public ChatUploadConcurrencyCapability liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ChatUploadConcurrencyCapability) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull ChatUploadConcurrencyCapability value) {
        value.getClass();
        // The handle registered in the map is passed across as the pointer value.
        return new Pointer(handleMap.insert(value));
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatUploadConcurrencyCapability value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public Object lower(Object value) {
        // This override returns a Pointer, not the RustBuffer that the record converters' lower
        // returns.
        return lower((ChatUploadConcurrencyCapability) value);
    }

    @Override
    @NonNull
    public ChatUploadConcurrencyCapability read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Consumes exactly 8 bytes. The long is used directly as the native pointer value, not
        // looked up in handleMap.
        return new ChatUploadConcurrencyCapabilityImpl(new Pointer(buf.getLong()));
    }

    public void write(@NonNull ChatUploadConcurrencyCapability value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Goes through lower, so writing an object also registers it in handleMap; the stored long
        // is that handle's native value.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }

    public FfiConverterObjectHandle(int i) {
    }
}
