/*
 * Encodes a SessionOpenCapability enum constant as a 4-byte int equal to its ordinal plus one, and
 * decodes that int back to the constant. Its size is fixed at 4 bytes. All lift and lower entry
 * points route through FfiConverter.DefaultImpls, and the Object overloads cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterSessionOpenCapability implements FfiConverterRustBuffer {
    /**
     * Shared instance; the converter holds no state.
     */
    @NonNull
    public static final FfiConverterSessionOpenCapability INSTANCE = new FfiConverterSessionOpenCapability(0);

    public FfiConverterSessionOpenCapability() {}

    @Override
    public SessionOpenCapability lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionOpenCapability) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((SessionOpenCapability) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        // The typed result is discarded; the constant 4 must match allocationSizeTyped and the
        // single putInt in write.
        allocationSizeTyped((SessionOpenCapability) o);
        return 4L;
    }

    @Override
    public SessionOpenCapability lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public SessionOpenCapability liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // an enum value is written as a 4-byte int
    public long allocationSizeTyped(@NonNull SessionOpenCapability capability) {
        return 4L;
    }

    @NonNull
    public SessionOpenCapability liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SessionOpenCapability liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull SessionOpenCapability capability) {
        return lowerIntoRustBuffer(capability);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull SessionOpenCapability capability) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, capability);
    }

    @Override
    @NonNull
    public SessionOpenCapability read(@NonNull ByteBuffer buffer) {
        // Example: a stored 2 gives values()[1], the second constant. A stored 0 gives index -1,
        // and a value past the number of constants gives too high an index; both throw
        // ArrayIndexOutOfBoundsException, which is caught below as an IndexOutOfBoundsException.
        try {
            // enum values are stored 1-based
            return SessionOpenCapability.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The caught exception is passed to ExceptionUtils2.fail along with the message.
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((SessionOpenCapability) o);
    }

    public void write(@NonNull SessionOpenCapability capability, @NonNull ByteBuffer buffer) {
        // The inverse of read, so the first constant is written as 1. Inserting or reordering
        // constants changes the numbers that the other side reads.
        buffer.putInt(capability.ordinal() + 1);
    }

    public FfiConverterSessionOpenCapability(int i) {}
}
