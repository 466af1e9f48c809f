/*
 * Passes FeedbackBridge objects across the FFI boundary as raw native pointers. Lowering hands
 * over the pointer returned by clonePointer, while lifting and reading wrap the incoming pointer
 * in a new FeedbackBridge. Inside a buffer the pointer is stored as an eight-byte long.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypeFeedbackBridge implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeFeedbackBridge INSTANCE = new FfiConverterTypeFeedbackBridge(0);

    public FfiConverterTypeFeedbackBridge() {
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackBridge) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((FeedbackBridge) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        allocationSize((FeedbackBridge) obj);
        // A pointer is always written as a long, so the size is 8 bytes.
        return 8;
    }

    @Override
    public Object lift(Object obj) {
        return lift((Pointer) obj);
    }

    @Override
    public FeedbackBridge liftFromRustBuffer(RustBuffer.ByValue value) {
        return (FeedbackBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull FeedbackBridge value) {
        return 8L;
    }

    @NonNull
    public FeedbackBridge lift(@NonNull Pointer pointer) {
        return new FeedbackBridge(pointer);
    }

    @NonNull
    public FeedbackBridge liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (FeedbackBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull FeedbackBridge value) {
        // The lowered pointer comes from clonePointer, not from a field read directly.
        return value.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull FeedbackBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FeedbackBridge read(@NonNull ByteBuffer buf) {
        // Reads the eight-byte address, wraps it in a JNA Pointer, and hands that to a new
        // FeedbackBridge.
        return new FeedbackBridge(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object obj) {
        return lower((FeedbackBridge) obj);
    }

    public void write(@NonNull FeedbackBridge value, @NonNull ByteBuffer buf) {
        // Pointer.nativeValue extracts the address of the lowered pointer so it can be stored as a
        // long, matching the getLong in read.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }

    public FfiConverterTypeFeedbackBridge(int i) {
    }
}
