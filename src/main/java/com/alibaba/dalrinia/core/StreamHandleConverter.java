package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes StreamHandle objects across the boundary as a pointer, stored in a buffer as one 8-byte
 * long.
 */
public final class StreamHandleConverter implements FfiConverter {
    @NonNull3
    public static final StreamHandleConverter INSTANCE = new StreamHandleConverter(0);

    public StreamHandleConverter() {
    }

    @Override
    public long allocationSize(Object value) {
        // The result of sizeOf is discarded, since a handle always takes 8 bytes.
        sizeOf((StreamHandle) value);
        return 8L;
    }

    @NonNull3
    public Pointer lower(@NonNull3 StreamHandle value) {
        // Every lowering calls clonePointer, and writeTo goes through here, so each write calls it
        // once.
        return value.clonePointer();
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StreamHandle) value);
    }

    @NonNull3
    public StreamHandle liftPointer(@NonNull3 Pointer pointer) {
        return new StreamHandle(pointer);
    }

    @Override
    public StreamHandle liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (StreamHandle) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public Object liftFfi(Object value) {
        return liftPointer((Pointer) value);
    }

    // A handle is stored as a single 8-byte pointer.
    public long sizeOf(@NonNull3 StreamHandle value) {
        return 8L;
    }

    @NonNull3
    public StreamHandle liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull3 StreamHandle value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeTo((StreamHandle) value, buf);
    }

    @Override
    public Object lower(Object value) {
        return lower((StreamHandle) value);
    }

    @Override
    @NonNull3
    public StreamHandle read(@NonNull3 ByteBuffer buf) {
        // Each read wraps the address in a new Pointer and a new StreamHandle. Two reads of the
        // same address therefore give distinct objects.
        return liftPointer(new Pointer(buf.getLong()));
    }

    public void writeTo(@NonNull3 StreamHandle value, @NonNull3 ByteBuffer buf) {
        // Stored as an 8-byte long so that read can take it back with getLong. Both use the
        // buffer's byte order.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }

    public StreamHandleConverter(int i) {
    }
}
