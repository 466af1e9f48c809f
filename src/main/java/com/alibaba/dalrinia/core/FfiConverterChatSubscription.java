/*
 * Passes ChatSubscription objects across the native boundary as a raw pointer: as a JNA Pointer
 * through lower and liftFfi, or as its 8-byte address inside a buffer through write and read.
 * Outgoing values hand over the result of clonePointer rather than a pointer field, and incoming
 * pointers are wrapped in a new ChatSubscription. Buffer-level lowering and lifting route through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.util.Objects;

import android.annotation.NonNull;

public final class FfiConverterChatSubscription implements FfiConverter {
    @NonNull
    public static final FfiConverterChatSubscription INSTANCE = new FfiConverterChatSubscription(0);

    public FfiConverterChatSubscription() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatSubscription) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatSubscription) value, buf);
    }

    /**
     * The null check in sizeOf runs first; a pointer address always takes 8 bytes in the buffer.
     */
    @Override
    public long allocationSize(Object value) {
        sizeOf((ChatSubscription) value);
        return 8L;
    }

    /**
     * The FFI form here is a Pointer rather than a buffer, so this casts and wraps it instead of
     * reading bytes.
     */
    @Override
    public Object liftFfi(Object value) {
        return liftFfi((Pointer) value);
    }

    @Override
    public ChatSubscription liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long sizeOf(@NonNull ChatSubscription value) {
        Objects.requireNonNull(value);
        return 8L;
    }

    @NonNull
    public ChatSubscription liftFfi(@NonNull Pointer value) {
        Objects.requireNonNull(value);
        return new ChatSubscription(value);
    }

    @NonNull
    public ChatSubscription liftBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public Pointer lower(@NonNull ChatSubscription value) {
        Objects.requireNonNull(value);
        return value.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ChatSubscription obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }

    @Override
    @NonNull
    public ChatSubscription read(@NonNull ByteBuffer buf) {
        Objects.requireNonNull(buf);
        // The buffer holds the raw native pointer address.
        // Every read builds a new ChatSubscription around the address rather than reusing an
        // existing instance.
        return new ChatSubscription(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object value) {
        return lower((ChatSubscription) value);
    }

    /**
     * Stores the address of the cloned pointer as a 64-bit long via Pointer.nativeValue; read
     * reverses this with getLong and new Pointer.
     */
    public void write(@NonNull ChatSubscription value, @NonNull ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(value.clonePointer()));
    }

    /**
     * Used to build INSTANCE; the int argument is never read.
     */
    public FfiConverterChatSubscription(int i) {
    }
}
