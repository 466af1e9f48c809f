/*
 * Passes a ConversationDirectoryBridge across the FFI boundary as a native pointer. It travels
 * directly as a Pointer through lower and liftPointer, or inside a buffer as an 8-byte address
 * through write and read. Both size methods report 8 bytes, the width of that address.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ConversationDirectoryBridgeConverter implements FfiConverter {

    @NonNull
    public static final ConversationDirectoryBridgeConverter INSTANCE = new ConversationDirectoryBridgeConverter(0);

    public ConversationDirectoryBridgeConverter() {
    }

    public ConversationDirectoryBridgeConverter(int marker) {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConversationDirectoryBridge) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ConversationDirectoryBridge) value, buf);
    }

    /**
     * Any bridge takes 8 bytes, so the value only has its type checked by the cast.
     */
    @Override
    public long allocationSize(Object value) {
        sizeOf((ConversationDirectoryBridge) value);
        return 8L;
    }

    /**
     * Unlike record converters, lifting takes a raw Pointer and wraps it, with no buffer involved.
     */
    @Override
    public Object liftFfi(Object value) {
        return liftPointer((Pointer) value);
    }

    @Override
    public ConversationDirectoryBridge liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ConversationDirectoryBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull ConversationDirectoryBridge value) {
        return 8L;
    }

    @NonNull
    public ConversationDirectoryBridge liftPointer(@NonNull Pointer value) {
        return new ConversationDirectoryBridge(value);
    }

    @NonNull
    public ConversationDirectoryBridge liftFromBufferValue(@NonNull RustBuffer.ByValue value) {
        return (ConversationDirectoryBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Hands out the pointer returned by clonePointer, and write takes its address from the same
     * call.
     */
    @NonNull
    public Pointer lower(@NonNull ConversationDirectoryBridge value) {
        return value.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerRawValue(@NonNull ConversationDirectoryBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * Reads 8 bytes at the buffer's position and wraps them as a new Pointer and bridge, mirroring
     * write's putLong.
     */
    @Override
    @NonNull
    public ConversationDirectoryBridge read(@NonNull ByteBuffer buf) {
        // the handle is stored as a raw 64-bit native address
        return new ConversationDirectoryBridge(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object value) {
        return lower((ConversationDirectoryBridge) value);
    }

    public void write(@NonNull ConversationDirectoryBridge value, @NonNull ByteBuffer buf) {
        // Pointer.nativeValue yields the address as a long, so write and read exchange exactly 8
        // bytes.
        buf.putLong(Pointer.nativeValue(value.clonePointer()));
    }
}
