/*
 * Serializes the DirectoryRefreshState enum as a 4-byte int equal to its ordinal plus 1, and maps
 * it back by subtracting 1 and indexing values(). Out-of-range values are reported through
 * ExceptionUtils.fail. Lift and lower wrap the int in a RustBuffer through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils;
import android.annotation.NonNull;

public final class FfiConverterTypeDirectoryRefreshState implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeDirectoryRefreshState INSTANCE = new FfiConverterTypeDirectoryRefreshState(0);

    public FfiConverterTypeDirectoryRefreshState() {
    }

    @Override
    public DirectoryRefreshState lift(RustBuffer.ByValue value) {
        return (DirectoryRefreshState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DirectoryRefreshState) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeValue((DirectoryRefreshState) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        // The per-value size is fixed, so the result of allocationSizeOf is not used and 4 is
        // returned directly.
        allocationSizeOf((DirectoryRefreshState) o);
        return 4L;
    }

    @Override
    public DirectoryRefreshState liftFfi(Object o) {
        return (DirectoryRefreshState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public DirectoryRefreshState liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DirectoryRefreshState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSizeOf(@NonNull DirectoryRefreshState state) {
        return 4L;
    }

    @NonNull
    public DirectoryRefreshState liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DirectoryRefreshState liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DirectoryRefreshState state) {
        return lowerToRustBuffer(state);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull DirectoryRefreshState state) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, state);
    }

    @Override
    @NonNull
    public DirectoryRefreshState read(@NonNull ByteBuffer buffer) {
        // An incoming 0 gives index -1, and a value above the constant count gives an index past
        // the end. Both throw ArrayIndexOutOfBoundsException, a subclass of
        // IndexOutOfBoundsException, which is caught here.
        try {
            // Enum values are written 1-based
            return DirectoryRefreshState.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((DirectoryRefreshState) o);
    }

    public void writeValue(@NonNull DirectoryRefreshState state, @NonNull ByteBuffer buffer) {
        // The first constant is written as 1 and the second as 2. Reordering or inserting
        // constants changes these numbers, and read would then map previously written numbers to
        // other constants.
        buffer.putInt(state.ordinal() + 1);
    }

    public FfiConverterTypeDirectoryRefreshState(int i) {
    }
}
