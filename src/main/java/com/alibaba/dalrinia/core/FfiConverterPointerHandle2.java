/*
 * Moves Logging2 objects across the native boundary as raw pointers, not as serialized records.
 * lift and read wrap an incoming pointer in a new Logging2, while lower and writePointer hand out
 * the pointer returned by uniffiClonePointer. Inside a buffer the pointer is stored as an 8-byte
 * address taken with Pointer.nativeValue and rebuilt with new Pointer on read.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterPointerHandle2 implements FfiConverter<Logging2, Pointer> {
    /**
     * Stateless shared instance. The int constructor argument is ignored.
     */
    public static final @NonNull FfiConverterPointerHandle2 INSTANCE = new FfiConverterPointerHandle2(0);

    public FfiConverterPointerHandle2() {}

    public FfiConverterPointerHandle2(int i) {}

    public @NonNull RustBuffer.ByValue lowerToRustBuffer(@NonNull Logging2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(@NonNull Logging2 value, @NonNull ByteBuffer buf) {
        writePointer(value, buf);
    }

    @Override
    public long allocationSize(@NonNull Logging2 value) {
        return computeSize(value);
    }

    @Override
    public @NonNull Logging2 lift(@NonNull Pointer value) {
        return liftPointer(value);
    }

    @Override
    public @NonNull Logging2 liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull Logging2 value) {
        // the pointer is written as an 8-byte address
        return 8L;
    }

    /**
     * Builds a fresh Logging2 on every call, so lifting the same address twice gives two distinct
     * Java objects around one pointer.
     */
    public @NonNull Logging2 liftPointer(@NonNull Pointer value) {
        return new Logging2(value);
    }

    public @NonNull Logging2 liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public @NonNull Pointer lower(@NonNull Logging2 value) {
        // Passes on the result of uniffiClonePointer, not the object's stored pointer. writePointer does
        // the same.
        return value.uniffiClonePointer();
    }

    public @NonNull RustBuffer.ByValue lowerToBuffer(@NonNull Logging2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @NonNull Logging2 read(@NonNull ByteBuffer buf) {
        // Takes back the 8-byte address that writePointer stores and wraps it the same way
        // liftPointer does.
        Pointer value = new Pointer(buf.getLong());
        return new Logging2(value);
    }

    /**
     * Stores the address as a long so that it fills exactly the 8 bytes computeSize reports.
     */
    public void writePointer(@NonNull Logging2 obj, @NonNull ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(obj.uniffiClonePointer()));
    }
}
