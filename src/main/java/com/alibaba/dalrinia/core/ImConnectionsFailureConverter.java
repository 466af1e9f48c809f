/*
 * Maps the ImConnectionsFailure enum to and from a four-byte integer for the RustBuffer boundary.
 * write stores the constant's ordinal plus one, computeSize always reports four bytes, and read
 * subtracts one to index values(). The lift and lower methods forward to the FfiConverter
 * defaults.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ImConnectionsFailureConverter implements FfiConverter<ImConnectionsFailure, RustBuffer.ByValue> {
    @NonNull
    public static final ImConnectionsFailureConverter INSTANCE = new ImConnectionsFailureConverter(0);

    public ImConnectionsFailureConverter() {}

    public ImConnectionsFailureConverter(int marker) {}

    @Override
    public @NonNull ImConnectionsFailure lift(final @NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(final @NonNull ImConnectionsFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(final @NonNull ImConnectionsFailure value, final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(value);
        Objects.requireNonNull(buffer);
        // Stored numbers start at 1: the first constant, with ordinal 0, is written as 1, and the
        // third as 3.
        buffer.putInt(value.ordinal() + 1);
    }

    @Override
    public long allocationSize(final ImConnectionsFailure value) {
        return computeSize(value);
    }

    /**
     * Every constant takes the same four bytes of the int that write puts, so the value is only
     * checked for null.
     */
    public long computeSize(final @NonNull ImConnectionsFailure value) {
        Objects.requireNonNull(value);
        return 4L;
    }

    @Override
    public ImConnectionsFailure liftFfi(final @NonNull RustBuffer.ByValue ffiValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
    }

    @Override
    public @NonNull ImConnectionsFailure liftFromRustBuffer(final @NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @NonNull ImConnectionsFailure read(final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(buffer);
        try {
            // A stored 1 gives index 0. A stored 0 gives index -1, and a number above the constant
            // count gives an index past the end; both raise ArrayIndexOutOfBoundsException, which
            // the catch handles.
            return ImConnectionsFailure.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The null return is reached only if throwAsRuntime returns normally.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @NonNull
    @Override
    public RustBuffer.ByValue lower(final @NonNull ImConnectionsFailure value) {
        return lowerToRustBuffer(value);
    }
}
