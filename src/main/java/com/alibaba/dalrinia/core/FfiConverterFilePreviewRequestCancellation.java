package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes FilePreviewRequestCancellation as a native pointer. Inside a buffer it takes 8 bytes as a
 * long address.
 */
public final class FfiConverterFilePreviewRequestCancellation implements FfiConverter {
    @NonNull3
    public static final FfiConverterFilePreviewRequestCancellation Instance = new FfiConverterFilePreviewRequestCancellation(0);

    public FfiConverterFilePreviewRequestCancellation() {
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FilePreviewRequestCancellation) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((FilePreviewRequestCancellation) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        allocationSize((FilePreviewRequestCancellation) o);
        // Always 8, the width of the long written for the address.
        return 8L;
    }

    @Override
    public Object liftFfi(Object o) {
        return liftPointer((Pointer) o);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (FilePreviewRequestCancellation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull3 FilePreviewRequestCancellation cancellation) {
        cancellation.getClass();
        return 8L;
    }

    @NonNull3
    public FilePreviewRequestCancellation liftPointer(@NonNull3 Pointer pointer) {
        pointer.getClass();
        return new FilePreviewRequestCancellation(pointer);
    }

    @NonNull3
    public FilePreviewRequestCancellation liftFromRustBufferValue(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public Pointer lower(@NonNull3 FilePreviewRequestCancellation cancellation) {
        cancellation.getClass();
        // Lowering hands over the result of cloneHandle, and write does the same, so both paths
        // obtain the handle the same way.
        return cancellation.cloneHandle();
    }

    @NonNull3
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 FilePreviewRequestCancellation cancellation) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, cancellation);
    }

    @Override
    @NonNull3
    public FilePreviewRequestCancellation read(@NonNull3 ByteBuffer buffer) {
        buffer.getClass();
        // Reads the 8-byte address that write stored and wraps it in a new object. The value is
        // not checked.
        return new FilePreviewRequestCancellation(new Pointer(buffer.getLong()));
    }

    @Override
    public Object lower(Object o) {
        return lower((FilePreviewRequestCancellation) o);
    }

    public void write(@NonNull3 FilePreviewRequestCancellation cancellation, @NonNull3 ByteBuffer buffer) {
        cancellation.getClass();
        buffer.getClass();
        // Pointer.nativeValue turns the handle into the raw long address that read rebuilds.
        buffer.putLong(Pointer.nativeValue(cancellation.cloneHandle()));
    }

    public FfiConverterFilePreviewRequestCancellation(int dummy) {
        this();
    }
}
