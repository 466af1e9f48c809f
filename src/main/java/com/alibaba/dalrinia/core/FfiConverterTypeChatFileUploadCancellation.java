/*
 * Passes ChatFileUploadCancellation objects across the native boundary as a pointer rather than as
 * serialized fields. lower hands out the Pointer from getUniffiCloneHandle, and lift wraps a
 * received Pointer in a new ChatFileUploadCancellation. Inside a buffer, the pointer travels as
 * its 8-byte native address: write puts it and read takes it back.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypeChatFileUploadCancellation implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatFileUploadCancellation INSTANCE = new FfiConverterTypeChatFileUploadCancellation(0);

    public FfiConverterTypeChatFileUploadCancellation() {
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatFileUploadCancellation) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatFileUploadCancellation) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The typed call's result is dropped. Every value takes 8 bytes, the size of one address
        // written as a long.
        allocationSize((ChatFileUploadCancellation) obj);
        return 8L;
    }

    @Override
    public Object lift(Object obj) {
        // The argument must be a Pointer; any other type fails the cast with ClassCastException.
        return lift((Pointer) obj);
    }

    @Override
    public ChatFileUploadCancellation liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatFileUploadCancellation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatFileUploadCancellation value) {
        return 8;
    }

    @NonNull
    public ChatFileUploadCancellation lift(@NonNull Pointer pointer) {
        // A new wrapper object is created for each lift, even when the same Pointer is passed
        // twice.
        return new ChatFileUploadCancellation(pointer);
    }

    @NonNull
    public ChatFileUploadCancellation liftFromBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Pointer lower(@NonNull ChatFileUploadCancellation value) {
        // lower and write both pass value.getUniffiCloneHandle() rather than a stored field.
        return value.getUniffiCloneHandle();
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ChatFileUploadCancellation chatFileUploadCancellation) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatFileUploadCancellation);
    }

    @Override
    @NonNull
    public ChatFileUploadCancellation read(@NonNull ByteBuffer byteBuffer) {
        // This reads back the 8-byte address produced by write and wraps it in a new Pointer and a
        // new ChatFileUploadCancellation.
        return new ChatFileUploadCancellation(new Pointer(byteBuffer.getLong()));
    }

    @Override
    public Object lower(Object obj) {
        return lower((ChatFileUploadCancellation) obj);
    }

    public void write(@NonNull ChatFileUploadCancellation value, @NonNull ByteBuffer byteBuffer) {
        // Pointer.nativeValue turns the handle into a raw long, so it fits the 8 bytes that
        // allocationSize counts.
        byteBuffer.putLong(Pointer.nativeValue(value.getUniffiCloneHandle()));
    }

    public FfiConverterTypeChatFileUploadCancellation(int i) {
    }
}
