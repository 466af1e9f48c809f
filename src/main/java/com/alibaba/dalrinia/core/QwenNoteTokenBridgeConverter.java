/*
 * Passes bridge objects across the Rust boundary as native pointers rather than serialized fields.
 * lift wraps an incoming Pointer in a new bridge object, and lower returns the pointer obtained
 * from uniffiClonePointer. When a bridge is embedded in a RustBuffer, the pointer's address is
 * stored as an 8-byte long and read back into a new Pointer. Object-typed overrides cast and
 * forward to these typed methods.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class QwenNoteTokenBridgeConverter implements FfiConverter {
    @NonNull
    public static final QwenNoteTokenBridgeConverter INSTANCE = new QwenNoteTokenBridgeConverter(0);

    public QwenNoteTokenBridgeConverter() {}

    @NonNull
    public QwenNoteTokenBridge lift(@NonNull Pointer pointer) {
        return new QwenNoteTokenBridge(pointer);
    }

    @NonNull
    public Pointer lower(@NonNull QwenNoteTokenBridge value) {
        return value.uniffiClonePointer();
    }

    @Override
    public Object lower(Object value) {
        return lower((QwenNoteTokenBridge) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull QwenNoteTokenBridge v) {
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
        // Unlike the record converters, liftFfi here takes a raw Pointer, not a RustBuffer.
        return lift((Pointer) rustValue);
    }

    @NonNull
    public QwenNoteTokenBridge liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (QwenNoteTokenBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public QwenNoteTokenBridge liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull QwenNoteTokenBridge value) {
        // The address is always written with putLong, so it takes 8 bytes.
        return 8L;
    }

    public void write(@NonNull QwenNoteTokenBridge value, @NonNull ByteBuffer buffer) {
        // Pointer.nativeValue turns the pointer into its numeric address so that it fits in the
        // long slot.
        buffer.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
    }

    @Override
    @NonNull
    public QwenNoteTokenBridge read(@NonNull ByteBuffer buf) {
        // The 8 bytes that write stored are turned back into a Pointer before being wrapped.
        Pointer p = new Pointer(buf.getLong());

        return new QwenNoteTokenBridge(p);
    }

    /**
     * This is the constructor INSTANCE is built with; its argument is ignored.
     */
    public QwenNoteTokenBridgeConverter(int i) {}
}
