/*
 * Passes FileResourceCancellation objects across the FFI boundary as JNA Pointer handles rather
 * than as serialized fields. Direct lowering returns the Pointer from the value's cloneHandle(),
 * and lifting wraps a received Pointer in a new FileResourceCancellation. Inside a buffer the same
 * handle is stored as its 8-byte native address. Each write or lower call invokes cloneHandle()
 * again, rather than reusing an earlier result.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FileResourceCancellationConverter implements FfiConverter {
    @NonNull
    public static final FileResourceCancellationConverter INSTANCE = new FileResourceCancellationConverter(0);

    public FileResourceCancellationConverter() {
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FileResourceCancellation) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((FileResourceCancellation) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        allocationSize((FileResourceCancellation) value);
        // The typed call's result is not needed here, since every handle occupies 8 bytes as a
        // long regardless of the object.
        return 8L;
    }

    @Override
    public Object lift(Object value) {
        // Unlike the buffer-based converters, the Object overload expects a Pointer, not a
        // RustBuffer. Any other type fails the cast.
        return lift((Pointer) value);
    }

    @Override
    public FileResourceCancellation liftFromRustBuffer(RustBuffer.ByValue value) {
        return (FileResourceCancellation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull FileResourceCancellation value) {
        return 8L;
    }

    @NonNull
    public FileResourceCancellation lift(@NonNull Pointer pointer) {
        return new FileResourceCancellation(pointer);
    }

    @NonNull
    public FileResourceCancellation liftDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull FileResourceCancellation value) {
        return value.cloneHandle();
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull FileResourceCancellation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FileResourceCancellation read(@NonNull ByteBuffer buf) {
        // Reads 8 bytes and rebuilds the pointer from that address. The bytes must be exactly what
        // write stored, because no tag or length is checked.
        return new FileResourceCancellation(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object value) {
        return lower((FileResourceCancellation) value);
    }

    public void write(@NonNull FileResourceCancellation value, @NonNull ByteBuffer buf) {
        // the handle travels as its raw native address
        buf.putLong(Pointer.nativeValue(value.cloneHandle()));
    }

    /**
     * The int parameter is never read. INSTANCE is built with this constructor.
     */
    public FileResourceCancellationConverter(int unused) {
    }
}
