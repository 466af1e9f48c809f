/*
 * Encodes a FileResourceOrigin enum constant as a 4-byte int equal to its ordinal plus one, and
 * decodes that int back into the constant. The typed read, write and allocationSize define the
 * format; the Object overrides cast and forward to them, and lift and lower go through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FileResourceOriginConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final FileResourceOriginConverter INSTANCE = new FileResourceOriginConverter(0);

    public FileResourceOriginConverter() {
    }

    @Override
    public FileResourceOrigin lift(RustBuffer.ByValue rbuf) {
        return (FileResourceOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FileResourceOrigin) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((FileResourceOrigin) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The typed size is 4 for every constant, so dropping its result and returning 4 gives the
        // same answer.
        allocationSize((FileResourceOrigin) value);
        return 4L;
    }

    @Override
    public FileResourceOrigin lift(Object value) {
        return (FileResourceOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public FileResourceOrigin liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (FileResourceOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@NonNull FileResourceOrigin value) {
        return 4L;
    }

    @NonNull
    public FileResourceOrigin liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public FileResourceOrigin liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull FileResourceOrigin value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull FileResourceOrigin value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // enum values are transferred as 1-based ordinals
    @Override
    @NonNull
    public FileResourceOrigin read(@NonNull ByteBuffer buf) {
        try {
            // For example, the int 2 maps to values()[1], the second declared constant; 0, a
            // negative int or one past the number of constants gives an index outside the array
            // and lands in the catch. values() also copies the constant array on every call.
            return FileResourceOrigin.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((FileResourceOrigin) value);
    }

    public void write(@NonNull FileResourceOrigin value, @NonNull ByteBuffer buf) {
        // The tag comes from declaration position, so reordering or inserting enum constants
        // changes the tags of the constants after that point and so what read decodes.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * The int argument is ignored; both constructors build the same stateless converter.
     */
    public FileResourceOriginConverter(int i) {
    }
}
