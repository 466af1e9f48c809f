package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes a HomeRecommendationsBridge across the boundary as a native handle. Inside a buffer it
 * takes one 8-byte address.
 */
public final class FfiConverterPointerHandle5 implements FfiConverter {
    @NonNull3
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
     * This is always 8, whatever the object, because write puts one long and read takes one long.
     */
    @Override
    public long allocationSize(Object obj) {
        pointerSize((HomeRecommendationsBridge) obj);
        return 8L;
    }

    /**
     * A value from the other side arrives as a bare Pointer and is wrapped in a new bridge object.
     */
    @Override
    public Object liftFfi(Object obj) {
        return liftPointerValue((Pointer) obj);
    }

    @Override
    public HomeRecommendationsBridge liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return (HomeRecommendationsBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    public long pointerSize(@NonNull3 HomeRecommendationsBridge value) {
        return 8L;
    }

    @NonNull3
    public HomeRecommendationsBridge liftPointerValue(@NonNull3 Pointer handle) {
        return new HomeRecommendationsBridge(handle);
    }

    @NonNull3
    public HomeRecommendationsBridge liftBuffer(@NonNull3 RustBuffer.ByValue asBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, asBuffer);
    }

    /**
     * Hands over the pointer that clonePointer returns. The buffered path in write uses
     * clonePointer as well.
     */
    @NonNull3
    public Pointer lower(@NonNull3 HomeRecommendationsBridge value) {
        return value.clonePointer();
    }

    @NonNull3
    public RustBuffer.ByValue lowerRustBuffer(@NonNull3 HomeRecommendationsBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public HomeRecommendationsBridge read(@NonNull3 ByteBuffer buffer) {
        // the handle is stored as a raw native address
        return new HomeRecommendationsBridge(new Pointer(buffer.getLong()));
    }

    @Override
    public Object lower(Object obj) {
        return lower((HomeRecommendationsBridge) obj);
    }

    /**
     * Stores the numeric address so that read can rebuild a Pointer from getLong.
     */
    public void write(@NonNull3 HomeRecommendationsBridge value, @NonNull3 ByteBuffer buffer) {
        buffer.putLong(Pointer.nativeValue(value.clonePointer()));
    }
}
