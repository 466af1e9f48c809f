package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNullValue;

/**
 * Passes QwenNoteTokenBridge across as a native pointer, or as an eight-byte address when it sits
 * inside a buffer.
 */
public final class QwenNoteTokenBridgeConverter implements FfiConverter {
    @NonNullValue
    public static final QwenNoteTokenBridgeConverter INSTANCE = new QwenNoteTokenBridgeConverter(0);

    public QwenNoteTokenBridgeConverter() {}

    @NonNullValue
    public QwenNoteTokenBridge lift(@NonNullValue Pointer pointer) {
        return new QwenNoteTokenBridge(pointer);
    }

    @NonNullValue
    public Pointer lower(@NonNullValue QwenNoteTokenBridge value) {
        // This hands over the result of cloneHandle() rather than a pointer stored on the object.
        return value.uniffiClonePointer();
    }

    @Override
    public Object lower(Object value) {
        return lower((QwenNoteTokenBridge) value);
    }

    @NonNullValue
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNullValue QwenNoteTokenBridge v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                (QwenNoteTokenBridge) obj);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((QwenNoteTokenBridge) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((QwenNoteTokenBridge) obj, byteBuffer);
    }

    @Override
    public Object liftFfi(Object rustValue) {
        return lift((Pointer) rustValue);
    }

    @NonNullValue
    public QwenNoteTokenBridge liftValueFromRustBuffer(@NonNullValue RustBuffer.ByValue byValue) {
        return (QwenNoteTokenBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public QwenNoteTokenBridge liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNullValue QwenNoteTokenBridge value) {
        // The size is always 8 bytes, because write stores the handle's native address with
        // putLong.
        return 8L;
    }

    public void write(@NonNullValue QwenNoteTokenBridge value, @NonNullValue ByteBuffer buffer) {
        buffer.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
    }

    @Override
    @NonNullValue
    public QwenNoteTokenBridge read(@NonNullValue ByteBuffer buf) {
        // The address is rebuilt into a Pointer with no tag or length before it, so the buffer
        // must be positioned exactly at the eight address bytes.
        Pointer p = new Pointer(buf.getLong());

        return new QwenNoteTokenBridge(p);
    }

    public QwenNoteTokenBridgeConverter(int i) {}
}
