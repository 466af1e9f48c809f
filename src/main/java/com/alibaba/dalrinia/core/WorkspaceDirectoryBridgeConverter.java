package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes a WorkspaceDirectoryBridge across as a raw native address instead of serialized fields.
 */
public final class WorkspaceDirectoryBridgeConverter implements FfiConverter {

    @NonNull3
    public static final WorkspaceDirectoryBridgeConverter INSTANCE = new WorkspaceDirectoryBridgeConverter(0);

    public WorkspaceDirectoryBridgeConverter() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceDirectoryBridge) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((WorkspaceDirectoryBridge) value, buf);
    }

    public void write(@NonNull3 WorkspaceDirectoryBridge value, @NonNull3 ByteBuffer buf) {
        // Writes the address of a fresh clone as 8 bytes, whatever the platform's pointer width.
        buf.putLong(Pointer.nativeValue(value.clonePointer()));
    }

    // Pointers are written as 8 bytes.
    @Override
    public long allocationSize(Object value) {
        // The result of sizeOf is discarded. The size is always 8, to match the putLong in write.
        sizeOf((WorkspaceDirectoryBridge) value);
        return 8L;
    }

    @Override
    public Object lift(Object value) {
        return liftPointer((Pointer) value);
    }

    @Override
    public Object readFromRustBuffer(RustBuffer.ByValue buf) {
        return (WorkspaceDirectoryBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull3
    public Pointer lower(@NonNull3 WorkspaceDirectoryBridge value) {
        // Every lowering hands out a new clone of the pointer.
        return value.clonePointer();
    }

    @Override
    public Object lower(Object value) {
        return lower((WorkspaceDirectoryBridge) value);
    }

    @NonNull3
    public WorkspaceDirectoryBridge liftPointer(@NonNull3 Pointer value) {
        return new WorkspaceDirectoryBridge(value);
    }

    @Override
    @NonNull3
    public WorkspaceDirectoryBridge read(@NonNull3 ByteBuffer buf) {
        // Reads back the 8-byte address that write stored and wraps it in a new bridge object.
        return liftPointer(new Pointer(buf.getLong()));
    }

    @NonNull3
    public RustBuffer.ByValue lowerRaw(@NonNull3 WorkspaceDirectoryBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull3
    public WorkspaceDirectoryBridge liftBuffer(@NonNull3 RustBuffer.ByValue buf) {
        return (WorkspaceDirectoryBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long sizeOf(@NonNull3 WorkspaceDirectoryBridge value) {
        return 8L;
    }

    public WorkspaceDirectoryBridgeConverter(int marker) {
    }
}
