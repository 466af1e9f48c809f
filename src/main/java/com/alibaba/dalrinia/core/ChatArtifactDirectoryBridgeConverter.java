/*
 * Passes ChatArtifactDirectoryBridge objects across the native boundary as raw 64-bit addresses.
 * Lowering returns the Pointer from the object's clonePointer. Writing puts that pointer's native
 * address into a ByteBuffer as one long. Lifting and reading go the other way: they wrap a
 * Pointer, or a long turned back into a Pointer, in a new bridge object. The RustBuffer entry
 * points hand this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ChatArtifactDirectoryBridgeConverter implements FfiConverter {

    @NonNull
    public static final ChatArtifactDirectoryBridgeConverter INSTANCE = new ChatArtifactDirectoryBridgeConverter(0);

    public ChatArtifactDirectoryBridgeConverter() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatArtifactDirectoryBridge) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatArtifactDirectoryBridge) value, buf);
    }

    public void write(@NonNull ChatArtifactDirectoryBridge value, @NonNull ByteBuffer buf) {
        // Takes eight bytes per object to match read, which takes the address back with getLong;
        // an address of 0x1000 written here comes back as new Pointer(0x1000).
        buf.putLong(Pointer.nativeValue(value.clonePointer()));
    }

    // Pointers are written as 8 bytes.
    @Override
    public long allocationSize(Object value) {
        // The typed size is always 8, so the fixed return below agrees with it.
        sizeOf((ChatArtifactDirectoryBridge) value);
        return 8L;
    }

    @Override
    public Object lift(Object value) {
        return liftPointer((Pointer) value);
    }

    @Override
    public Object readFromRustBuffer(RustBuffer.ByValue buf) {
        return (ChatArtifactDirectoryBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public Pointer lower(@NonNull ChatArtifactDirectoryBridge value) {
        return value.clonePointer();
    }

    @Override
    public Object lower(Object value) {
        return lower((ChatArtifactDirectoryBridge) value);
    }

    @NonNull
    public ChatArtifactDirectoryBridge liftPointer(@NonNull Pointer value) {
        // Each lift builds a fresh wrapper, so lifting the same pointer twice gives two distinct
        // objects around one address.
        return new ChatArtifactDirectoryBridge(value);
    }

    @Override
    @NonNull
    public ChatArtifactDirectoryBridge read(@NonNull ByteBuffer buf) {
        return liftPointer(new Pointer(buf.getLong()));
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull ChatArtifactDirectoryBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public ChatArtifactDirectoryBridge liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatArtifactDirectoryBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long sizeOf(@NonNull ChatArtifactDirectoryBridge value) {
        return 8L;
    }

    public ChatArtifactDirectoryBridgeConverter(int marker) {
    }
}
