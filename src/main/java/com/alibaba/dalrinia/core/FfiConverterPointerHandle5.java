/*
 * Moves HomeRecommendationsBridge objects across the native boundary as JNA pointers. A direct
 * lower returns the Pointer from clonePointer, and liftFfi wraps an incoming Pointer in a new
 * HomeRecommendationsBridge. Within a serialized buffer the pointer is stored as its 64-bit native
 * address, which read wraps back into a Pointer and then an object.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterPointerHandle5 implements FfiConverter {
    @NonNull
    public static final FfiConverterPointerHandle5 INSTANCE = new FfiConverterPointerHandle5();

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (HomeRecommendationsBridge) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((HomeRecommendationsBridge) obj, byteBuffer);
    }

    /**
     * Reports a constant 8 bytes, the width of the address that write stores.
     */
    @Override
    public long allocationSize(Object obj) {
        pointerSize((HomeRecommendationsBridge) obj);
        return 8L;
    }

    /**
     * Expects a JNA Pointer; any other argument type fails the cast with ClassCastException.
     */
    @Override
    public Object liftFfi(Object obj) {
        return liftPointerValue((Pointer) obj);
    }

    @Override
    public HomeRecommendationsBridge liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return (HomeRecommendationsBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    public long pointerSize(@NonNull HomeRecommendationsBridge value) {
        return 8L;
    }

    @NonNull
    public HomeRecommendationsBridge liftPointerValue(@NonNull Pointer handle) {
        return new HomeRecommendationsBridge(handle);
    }

    @NonNull
    public HomeRecommendationsBridge liftBuffer(@NonNull RustBuffer.ByValue asBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, asBuffer);
    }

    @NonNull
    public Pointer lower(@NonNull HomeRecommendationsBridge value) {
        return value.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull HomeRecommendationsBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public HomeRecommendationsBridge read(@NonNull ByteBuffer buffer) {
        // the handle is stored as a raw native address
        return new HomeRecommendationsBridge(new Pointer(buffer.getLong()));
    }

    /**
     * Object-typed entry that casts and forwards to the Pointer-returning overload above.
     */
    @Override
    public Object lower(Object obj) {
        return lower((HomeRecommendationsBridge) obj);
    }

    /**
     * Calls clonePointer, turns the result into a number with Pointer.nativeValue and writes eight
     * bytes, matching the getLong in read.
     */
    public void write(@NonNull HomeRecommendationsBridge value, @NonNull ByteBuffer buffer) {
        buffer.putLong(Pointer.nativeValue(value.clonePointer()));
    }
}
