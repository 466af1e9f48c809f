/*
 * Carries WorkspaceDirectoryBridge objects across the native boundary as plain addresses. lower
 * returns the Pointer from clonePointer, and write stores that pointer's native address as an
 * 8-byte long. lift wraps an incoming Pointer in a new bridge, and read first rebuilds the Pointer
 * from the long it reads. The RustBuffer methods pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class WorkspaceDirectoryBridgeConverter implements FfiConverter {

    @NonNull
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

    public void write(@NonNull WorkspaceDirectoryBridge value, @NonNull ByteBuffer buf) {
        // Uses one long per object, read back by getLong in read; write and read must stay
        // symmetric or the following fields in a buffer shift.
        buf.putLong(Pointer.nativeValue(value.clonePointer()));
    }

    // Pointers are written as 8 bytes.
    @Override
    public long allocationSize(Object value) {
        // sizeOf always returns 8, so the fixed value returned below matches it.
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

    @NonNull
    public Pointer lower(@NonNull WorkspaceDirectoryBridge value) {
        return value.clonePointer();
    }

    @Override
    public Object lower(Object value) {
        return lower((WorkspaceDirectoryBridge) value);
    }

    @NonNull
    public WorkspaceDirectoryBridge liftPointer(@NonNull Pointer value) {
        // Every call wraps the pointer in a new object, so repeated lifts of one address give
        // distinct wrappers.
        return new WorkspaceDirectoryBridge(value);
    }

    @Override
    @NonNull
    public WorkspaceDirectoryBridge read(@NonNull ByteBuffer buf) {
        return liftPointer(new Pointer(buf.getLong()));
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull WorkspaceDirectoryBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public WorkspaceDirectoryBridge liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return (WorkspaceDirectoryBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long sizeOf(@NonNull WorkspaceDirectoryBridge value) {
        return 8L;
    }

    public WorkspaceDirectoryBridgeConverter(int marker) {
    }
}
