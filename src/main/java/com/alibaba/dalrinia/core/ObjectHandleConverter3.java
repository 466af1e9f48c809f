/*
 * Passes FileResourceHandle objects across the FFI boundary as 8-byte handles. Lowering stores the
 * Java object in the static handleMap and sends the number that insert returns, wrapped as a
 * Pointer. Lifting wraps the incoming pointer in a new FileResourceTemporaryImpl and does not look
 * it up in handleMap. Inside a RustBuffer the handle is written as a long, which is why
 * allocationSize is fixed at 8.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.FileResourceHandle;
import android.annotation.NonNull;

public final class ObjectHandleConverter3 implements FfiConverter {
    @NonNull
    public static final ObjectHandleConverter3 INSTANCE = new ObjectHandleConverter3(0);
    @NonNull
    public static final UniffiHandleMap<FileResourceHandle> handleMap = new UniffiHandleMap<>();

    public ObjectHandleConverter3() {
    }

    @NonNull
    public final UniffiHandleMap<FileResourceHandle> getHandleMap() {
        return handleMap;
    }

    @NonNull
    public FileResourceHandle liftFromPointer(@NonNull Pointer ptr) {
        return new FileResourceTemporaryImpl(ptr);
    }

    @NonNull
    public FileResourceHandle liftFromBuffer(@NonNull RustBuffer.ByValue ffiValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull FileResourceHandle jvmValue) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, jvmValue);
    }

    @NonNull
    public Pointer lower(@NonNull FileResourceHandle value) {
        // The number returned by handleMap.insert becomes the native pointer value. writeValue
        // relies on this to put that same number into a buffer.
        return new Pointer(handleMap.insert(value));
    }

    @Override
    @NonNull
    public FileResourceHandle read(@NonNull ByteBuffer buf) {
        // Reads the 8-byte value that writeValue stored and wraps it as a pointer for a new
        // FileResourceTemporaryImpl.
        return new FileResourceTemporaryImpl(new Pointer(buf.getLong()));
    }

    public long handleSize(@NonNull FileResourceHandle value) {
        return 8L;
    }

    public void writeValue(@NonNull FileResourceHandle value, @NonNull ByteBuffer buf) {
        // Writing a value also registers it in handleMap, because lower is called before its
        // handle number is written as a long.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((FileResourceHandle) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        handleSize((FileResourceHandle) value);
        return 8L;
    }

    @Override
    public FileResourceHandle liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (FileResourceHandle) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FileResourceHandle) value);
    }

    @Override
    public Object liftFfi(Object ffiValue) {
        // Raw FFI values for this type arrive as a Pointer rather than a RustBuffer. Lifting
        // therefore skips the buffer path and wraps the pointer directly.
        return liftFromPointer((Pointer) ffiValue);
    }

    @Override
    public Object lower(Object value) {
        return lower((FileResourceHandle) value);
    }

    public ObjectHandleConverter3(int ignored) {
    }
}
