package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes FileResourceCancellation across as a native handle. lift wraps a Pointer, lower hands
 * over what cloneHandle returns, and inside a buffer the handle is stored as an 8-byte address.
 */
public final class FileResourceCancellationConverter implements FfiConverter {
    @NonNull3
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
        // The buffer form is always one 8-byte address, whatever the value.
        return 8L;
    }

    @Override
    public Object lift(Object value) {
        return lift((Pointer) value);
    }

    @Override
    public FileResourceCancellation liftFromRustBuffer(RustBuffer.ByValue value) {
        return (FileResourceCancellation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull3 FileResourceCancellation value) {
        return 8L;
    }

    @NonNull3
    public FileResourceCancellation lift(@NonNull3 Pointer pointer) {
        return new FileResourceCancellation(pointer);
    }

    @NonNull3
    public FileResourceCancellation liftDirect(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public Pointer lower(@NonNull3 FileResourceCancellation value) {
        // Each lowering gets its Pointer from cloneHandle, the same way write does.
        return value.cloneHandle();
    }

    @NonNull3
    public RustBuffer.ByValue lowerDirect(@NonNull3 FileResourceCancellation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public FileResourceCancellation read(@NonNull3 ByteBuffer buf) {
        // Reads back the 8-byte address that write stored. Read and write must agree on that
        // 8-byte width.
        return new FileResourceCancellation(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object value) {
        return lower((FileResourceCancellation) value);
    }

    public void write(@NonNull3 FileResourceCancellation value, @NonNull3 ByteBuffer buf) {
        // the handle travels as its raw native address
        buf.putLong(Pointer.nativeValue(value.cloneHandle()));
    }

    public FileResourceCancellationConverter(int unused) {
    }
}
