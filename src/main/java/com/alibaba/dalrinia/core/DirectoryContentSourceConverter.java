/*
 * Encodes a DirectoryContentSource enum constant as a 4-byte int holding its ordinal plus one. It
 * decodes by indexing values() with that number minus one. Every value therefore takes exactly 4
 * bytes. The Object overrides cast and forward to the typed methods or to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DirectoryContentSourceConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final DirectoryContentSourceConverter INSTANCE = new DirectoryContentSourceConverter(0);

    public DirectoryContentSourceConverter() {
    }

    public DirectoryContentSourceConverter(int i) {
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (DirectoryContentSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DirectoryContentSource) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        write((DirectoryContentSource) obj, buffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The typed call's result is discarded. The constant 4 holds for every value because write
        // emits only the tag.
        allocationSize((DirectoryContentSource) obj);
        return 4L;
    }

    @Override
    public Object liftFfi(Object obj) {
        return (DirectoryContentSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DirectoryContentSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull final DirectoryContentSource value) {
        return 4L;
    }

    @NonNull
    public DirectoryContentSource liftTyped(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public DirectoryContentSource liftFromRustBufferTyped(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull DirectoryContentSource value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferTyped(@NonNull DirectoryContentSource value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override
    public DirectoryContentSource read(@NonNull final ByteBuffer buf) {
        try {
            // Tag 1 maps to values()[0]. A tag of 0, a negative tag or one above the constant
            // count indexes out of range and lands in the catch. Wire numbers follow the
            // declaration order of the constants, so reordering them changes what each number
            // means.
            return DirectoryContentSource.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The caught exception is handed on as the cause, together with the message.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((DirectoryContentSource) obj);
    }

    public void write(@NonNull final DirectoryContentSource value, @NonNull final ByteBuffer buf) {
        // Adding one makes the first constant 1, which read undoes by subtracting one.
        buf.putInt(value.ordinal() + 1);
    }
}
