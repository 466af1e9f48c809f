/*
 * Moves ScheduledTaskWorkspaceSubscription objects across the native boundary as pointers. In
 * direct calls a Pointer is passed as is: lift wraps an incoming one in a new
 * ScheduledTaskWorkspaceSubscription, and lower hands out the result of clonePointer. Inside a
 * RustBuffer the same object travels as its 64-bit address, which writeValue writes and read takes
 * back, so allocationSize and computeSize both report a fixed 8 bytes.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterPointerHandle implements FfiConverter {

    @NonNull
    public static final FfiConverterPointerHandle INSTANCE = new FfiConverterPointerHandle(0);

    public FfiConverterPointerHandle() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledTaskWorkspaceSubscription) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeValue((ScheduledTaskWorkspaceSubscription) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        computeSize((ScheduledTaskWorkspaceSubscription) value);
        // The size is fixed at one long per handle, the width that writeValue puts and read takes.
        return 8L;
    }

    @Override
    public Object liftFfi(Object lowered) {
        // The lowered form must be a Pointer; any other type fails the cast with
        // ClassCastException.
        return lift((Pointer) lowered);
    }

    @Override
    public ScheduledTaskWorkspaceSubscription liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ScheduledTaskWorkspaceSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long computeSize(@NonNull ScheduledTaskWorkspaceSubscription value) {
        return 8L;
    }

    @NonNull
    public ScheduledTaskWorkspaceSubscription lift(@NonNull Pointer value) {
        return new ScheduledTaskWorkspaceSubscription(value);
    }

    @NonNull
    public ScheduledTaskWorkspaceSubscription liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public Pointer lower(@NonNull ScheduledTaskWorkspaceSubscription value) {
        // This serves direct FFI arguments. writeValue goes through the same clonePointer call
        // before it takes the address.
        return value.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledTaskWorkspaceSubscription value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduledTaskWorkspaceSubscription read(@NonNull ByteBuffer buf) {
        // handles travel as raw 64-bit native addresses
        // The address is wrapped as read, with no check here; read and writeValue must both stay
        // at 8 bytes.
        return new ScheduledTaskWorkspaceSubscription(new Pointer(buf.getLong()));
    }

    @Override
    public Object lower(Object value) {
        return lower((ScheduledTaskWorkspaceSubscription) value);
    }

    public void writeValue(@NonNull ScheduledTaskWorkspaceSubscription value, @NonNull ByteBuffer buf) {
        // Pointer.nativeValue turns the pointer into its raw address, so a handle written here
        // takes exactly 8 bytes. read rebuilds it with new Pointer(address).
        buf.putLong(Pointer.nativeValue(value.clonePointer()));
    }

    /**
     * The argument is ignored; INSTANCE is created through this constructor.
     */
    public FfiConverterPointerHandle(int marker) {
    }
}
