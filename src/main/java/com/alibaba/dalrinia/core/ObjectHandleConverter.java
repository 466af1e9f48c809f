/*
 * Passes ByteArrayLoader objects across the native boundary as 64-bit handles. lower inserts the
 * loader into the static handleMap and wraps the number returned by insert in a JNA Pointer, which
 * writeHandle stores in a buffer as a long. Lifting from a Pointer, or from a long read out of a
 * buffer, always builds a new FeedbackImageReaderImpl and never looks in handleMap. Every value is
 * sized at 8 bytes.
 */
package com.alibaba.dalrinia.core;

import com.alibaba.dalrinia.core.RustBuffer.ByValue;
import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.ByteArrayLoader;
import android.annotation.NonNull;

public final class ObjectHandleConverter implements FfiConverter {
    @NonNull
    public static final ObjectHandleConverter INSTANCE = new ObjectHandleConverter(0);

    @NonNull
    public static final UniffiHandleMap<ByteArrayLoader> handleMap = new UniffiHandleMap<>();

    public ObjectHandleConverter() {}

    @Override
    public ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ByteArrayLoader) value);
    }

    @Override
    public void write(Object value, ByteBuffer bufferLike) {
        writeHandle((ByteArrayLoader) value, bufferLike);
    }

    @Override
    public long allocationSize(Object value) {
        ByteArrayLoader loader = (ByteArrayLoader) value;
        // The 8 bytes match the putLong in writeHandle and the getLong in read.
        return checkHandle(loader);
    }

    @Override
    public Object liftFfi(Object value) {
        return liftPointer((Pointer) value);
    }

    @Override
    public ByteArrayLoader liftFromRustBuffer(ByValue value) {
        return (ByteArrayLoader) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long checkHandle(@NonNull ByteArrayLoader loader) {
        loader.getClass();
        return 8L;
    }

    @NonNull
    public final UniffiHandleMap<ByteArrayLoader> getHandleMap() {
        return handleMap;
    }

    @NonNull
    public ByteArrayLoader liftPointer(@NonNull Pointer pointer) {
        pointer.getClass();
        // Each call makes a new wrapper around the given pointer, even for the same address.
        return new FeedbackImageReaderImpl(pointer);
    }

    @NonNull
    public ByteArrayLoader liftBuffer(@NonNull ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public Pointer lower(@NonNull ByteArrayLoader loader) {
        loader.getClass();
        // Each call does a fresh insert, and the handle it returns becomes the pointer's address
        // value.
        return new Pointer(handleMap.insert(loader));
    }

    @NonNull
    public ByValue lowerToBuffer(@NonNull ByteArrayLoader loader) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, loader);
    }

    @Override
    public Object lower(Object value) {
        return lower((ByteArrayLoader) value);
    }

    @Override
    @NonNull
    public ByteArrayLoader read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Reads back the 8-byte handle value that writeHandle stores.
        Pointer raw = new Pointer(byteBuffer.getLong());
        return new FeedbackImageReaderImpl(raw);
    }

    public void writeHandle(@NonNull ByteArrayLoader loader, @NonNull ByteBuffer byteBuffer) {
        loader.getClass();
        byteBuffer.getClass();
        // Lowers the loader through handleMap first, then writes the handle as a long.
        byteBuffer.putLong(Pointer.nativeValue(lower(loader)));
    }

    public ObjectHandleConverter(int i) {}
}
