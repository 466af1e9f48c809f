package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * FeedbackBridge crosses the boundary as its native pointer. Inside a buffer the pointer is stored
 * as an 8-byte long.
 */
public final class FfiConverterTypeFeedbackBridge implements FfiConverter {

    @NonNull3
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
        // Always 8, the long written by write, whatever the platform's pointer width.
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

    public long allocationSize(@NonNull3 FeedbackBridge value) {
        return 8L;
    }

    @NonNull3
    public FeedbackBridge lift(@NonNull3 Pointer pointer) {
        return new FeedbackBridge(pointer);
    }

    @NonNull3
    public FeedbackBridge liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return (FeedbackBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public Pointer lower(@NonNull3 FeedbackBridge value) {
        // Returns the result of clonePointer, not the pointer stored in the object.
        return value.clonePointer();
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull3 FeedbackBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public FeedbackBridge read(@NonNull3 ByteBuffer buf) {
        // Each read wraps the raw address in a new FeedbackBridge instance.
        return new FeedbackBridge(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object obj) {
        return lower((FeedbackBridge) obj);
    }

    public void write(@NonNull3 FeedbackBridge value, @NonNull3 ByteBuffer buf) {
        // write goes through lower, so a buffered value also carries the clonePointer result.
        buf.putLong(Pointer.nativeValue(lower(value)));
    }

    public FfiConverterTypeFeedbackBridge(int i) {
    }
}
