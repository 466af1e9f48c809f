package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Converts a Logging2 to and from a native pointer. Inside a buffer the pointer is stored as an
 * 8-byte address.
 */
public final class FfiConverterPointerHandle2 implements FfiConverter<Logging2, Pointer> {
    public static final @NonNull3 FfiConverterPointerHandle2 INSTANCE = new FfiConverterPointerHandle2(0);

    public FfiConverterPointerHandle2() {}

    public FfiConverterPointerHandle2(int i) {}

    public @NonNull3 RustBuffer.ByValue lowerToRustBuffer(@NonNull3 Logging2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(@NonNull3 Logging2 value, @NonNull3 ByteBuffer buf) {
        writePointer(value, buf);
    }

    @Override
    public long allocationSize(@NonNull3 Logging2 value) {
        return computeSize(value);
    }

    @Override
    public @NonNull3 Logging2 lift(@NonNull3 Pointer value) {
        return liftPointer(value);
    }

    @Override
    public @NonNull3 Logging2 liftFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull3 Logging2 value) {
        // the pointer is written as an 8-byte address
        return 8L;
    }

    public @NonNull3 Logging2 liftPointer(@NonNull3 Pointer value) {
        // Every lift wraps the pointer in a new Logging2, so two lifts of the same address give
        // two distinct Java objects.
        return new Logging2(value);
    }

    public @NonNull3 Logging2 liftFromBuffer(@NonNull3 RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public @NonNull3 Pointer lower(@NonNull3 Logging2 value) {
        // Passes on the result of uniffiClonePointer, not the object's stored pointer. writePointer does
        // the same.
        return value.uniffiClonePointer();
    }

    public @NonNull3 RustBuffer.ByValue lowerToBuffer(@NonNull3 Logging2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @NonNull3 Logging2 read(@NonNull3 ByteBuffer buf) {
        // The long read here is the address that writePointer stored with putLong. read and
        // writePointer must keep the same 8-byte width.
        Pointer value = new Pointer(buf.getLong());
        return new Logging2(value);
    }

    public void writePointer(@NonNull3 Logging2 obj, @NonNull3 ByteBuffer buf) {
        buf.putLong(Pointer.nativeValue(obj.uniffiClonePointer()));
    }
}
