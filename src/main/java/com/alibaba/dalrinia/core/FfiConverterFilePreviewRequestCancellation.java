/*
 * Moves FilePreviewRequestCancellation objects across the native boundary as raw pointers.
 * Lowering takes cloneHandle() from the object, either returning it directly as a JNA Pointer or,
 * inside a buffer, writing its address as an 8-byte long. Lifting wraps a received Pointer, or one
 * rebuilt from an 8-byte long, in a new FilePreviewRequestCancellation. Every value occupies 8
 * bytes in a buffer, and buffer-level lift and lower go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterFilePreviewRequestCancellation implements FfiConverter {
    @NonNull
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
        // Always 8: one long address per handle.
        return 8L;
    }

    @Override
    public Object liftFfi(Object o) {
        // Expects a JNA Pointer rather than a RustBuffer; any other argument type fails the cast
        // with ClassCastException.
        return liftPointer((Pointer) o);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (FilePreviewRequestCancellation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull FilePreviewRequestCancellation cancellation) {
        cancellation.getClass();
        return 8L;
    }

    @NonNull
    public FilePreviewRequestCancellation liftPointer(@NonNull Pointer pointer) {
        pointer.getClass();
        return new FilePreviewRequestCancellation(pointer);
    }

    @NonNull
    public FilePreviewRequestCancellation liftFromRustBufferValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull FilePreviewRequestCancellation cancellation) {
        cancellation.getClass();
        // Returns the Pointer from cloneHandle() instead of a RustBuffer, unlike the buffer-based
        // converters in this package.
        return cancellation.cloneHandle();
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull FilePreviewRequestCancellation cancellation) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, cancellation);
    }

    @Override
    @NonNull
    public FilePreviewRequestCancellation read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Reads the 8-byte address that write stored and wraps it in a new JNA Pointer and a new
        // FilePreviewRequestCancellation.
        return new FilePreviewRequestCancellation(new Pointer(buffer.getLong()));
    }

    @Override
    public Object lower(Object o) {
        return lower((FilePreviewRequestCancellation) o);
    }

    public void write(@NonNull FilePreviewRequestCancellation cancellation, @NonNull ByteBuffer buffer) {
        cancellation.getClass();
        buffer.getClass();
        // Pointer.nativeValue turns the handle into its raw address as a long, which is exactly
        // the 8 bytes allocationSize reports and read consumes.
        buffer.putLong(Pointer.nativeValue(cancellation.cloneHandle()));
    }

    public FfiConverterFilePreviewRequestCancellation(int dummy) {
        this();
    }
}
