/*
 * Converts PrivacySettingsBridge objects, which wrap a JNA Pointer, across the FFI. Lowering takes
 * value.clonePointer() and passes it either directly as a Pointer or, inside a buffer, as an
 * 8-byte native address. Lifting wraps a received Pointer, or a long read from the buffer, in a
 * new PrivacySettingsBridge. pointerSize, writePointer and read all use that fixed 8-byte slot.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypePrivacySettingsBridge implements FfiConverter{

    /**
     * Shared instance; the converter holds no state.
     */
    @NonNull
    public static final FfiConverterTypePrivacySettingsBridge INSTANCE = new FfiConverterTypePrivacySettingsBridge(0);
    public FfiConverterTypePrivacySettingsBridge() {

    }

    @Override
    public long allocationSize(Object value) {
        return pointerSize((PrivacySettingsBridge)value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return  FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PrivacySettingsBridge)value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writePointer((PrivacySettingsBridge)value, buf);
    }
    @Override
    public Object liftFfi(Object rbOrPointer) {
        // rbOrPointer must be a Pointer here; anything else fails the cast with
        // ClassCastException.
        return liftPointer((Pointer) rbOrPointer);
    }

    @Override
    public PrivacySettingsBridge liftFromRustBuffer(RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @Override
    public Object lower(Object value) {
        // The cast makes Java choose the PrivacySettingsBridge overload, which returns a Pointer,
        // rather than calling this method again.
        return lower((PrivacySettingsBridge) value);
    }

    // a pointer is always written as 8 bytes
    public long pointerSize(@NonNull PrivacySettingsBridge value) {
        return 8L;
    }

    @NonNull
    public PrivacySettingsBridge liftPointer(@NonNull Pointer ffiPointer) {
        // Each lift creates a new wrapper around the given pointer.
        return new PrivacySettingsBridge(ffiPointer);
    }

    @NonNull
    public PrivacySettingsBridge liftAlternate(@NonNull RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @NonNull
    public Pointer lower(@NonNull PrivacySettingsBridge value) {
        // The same clonePointer call that writePointer uses, so the direct and buffered lowering
        // paths take their pointer the same way.
        return value.clonePointer();
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull PrivacySettingsBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public PrivacySettingsBridge read(@NonNull ByteBuffer buf) {
        // Reads 8 bytes as the native address, matching the putLong in writePointer.
        return new PrivacySettingsBridge(
                new Pointer(buf.getLong()));
    }

    public void writePointer(@NonNull PrivacySettingsBridge value, @NonNull ByteBuffer buf) {
        // Pointer.nativeValue gives the raw address as a long, and its 8 bytes are what
        // pointerSize reports.
        buf.putLong(Pointer.nativeValue(value.clonePointer()));
    }

    public FfiConverterTypePrivacySettingsBridge(int i) {
    }
}
