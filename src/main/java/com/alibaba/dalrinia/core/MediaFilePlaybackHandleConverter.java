/*
 * Passes AsyncStore objects across the native boundary as 64-bit handles. Lowering stores the Java
 * object in the static handleMap and turns the number returned by insert into a JNA Pointer. In a
 * buffer, that pointer is written as a long. Lifting, whether from a raw Pointer or from a long
 * read out of a buffer, always wraps the value in a new MediaFilePlaybackImpl and never looks in
 * handleMap. A store that is lowered and then lifted therefore comes back as a different object.
 */
package com.alibaba.dalrinia.core;

import com.alibaba.dalrinia.core.RustBuffer.ByValue;
import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.AsyncStore;
import android.annotation.NonNull;

public final class MediaFilePlaybackHandleConverter implements FfiConverter {
    @NonNull
    public static final MediaFilePlaybackHandleConverter INSTANCE = new MediaFilePlaybackHandleConverter(0);

    @NonNull
    public static final UniffiHandleMap<AsyncStore> handleMap = new UniffiHandleMap<>();

    public MediaFilePlaybackHandleConverter() {}

    @Override
    public ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AsyncStore) value);
    }

    @Override
    public void write(Object value, ByteBuffer bufferLike) {
        writeHandle((AsyncStore) value, bufferLike);
    }

    @Override
    public long allocationSize(Object value) {
        AsyncStore store = (AsyncStore) value;
        // The 8 bytes match the putLong in writeHandle and the getLong in read.
        return checkHandle(store);
    }

    @Override
    public Object liftFfi(Object value) {
        return liftPointer((Pointer) value);
    }

    @Override
    public AsyncStore liftFromRustBuffer(ByValue value) {
        return (AsyncStore) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long checkHandle(@NonNull AsyncStore store) {
        store.getClass();
        return 8L;
    }

    @NonNull
    public final UniffiHandleMap<AsyncStore> getHandleMap() {
        return handleMap;
    }

    @NonNull
    public AsyncStore liftPointer(@NonNull Pointer pointer) {
        pointer.getClass();
        // Each call makes a new wrapper around the same pointer; no cached object is returned.
        return new MediaFilePlaybackImpl(pointer);
    }

    @NonNull
    public AsyncStore liftBuffer(@NonNull ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public Pointer lower(@NonNull AsyncStore store) {
        store.getClass();
        // Each call does a fresh insert, and the handle it returns becomes the pointer's native
        // address rather than a real memory address.
        return new Pointer(handleMap.insert(store));
    }

    @NonNull
    public ByValue lowerToBuffer(@NonNull AsyncStore store) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, store);
    }

    @Override
    public Object lower(Object value) {
        return lower((AsyncStore) value);
    }

    @Override
    @NonNull
    public AsyncStore read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Reads back the 8-byte value that writeHandle stores and treats it as a raw pointer.
        Pointer raw = new Pointer(byteBuffer.getLong());
        return new MediaFilePlaybackImpl(raw);
    }

    public void writeHandle(@NonNull AsyncStore store, @NonNull ByteBuffer byteBuffer) {
        store.getClass();
        byteBuffer.getClass();
        // Inserts the store into handleMap through lower, then writes the handle number as a long.
        byteBuffer.putLong(Pointer.nativeValue(lower(store)));
    }

    public MediaFilePlaybackHandleConverter(int i) {}
}
