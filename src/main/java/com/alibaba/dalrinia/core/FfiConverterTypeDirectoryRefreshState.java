package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils;
import unnamed.NotNull;

/**
 * Encodes DirectoryRefreshState as a 4-byte integer equal to its ordinal plus 1.
 */
public final class FfiConverterTypeDirectoryRefreshState implements FfiConverter {
    @NotNull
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

    /**
     * Every state takes 4 bytes whatever its value.
     */
    @Override
    public long allocationSize(Object o) {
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

    public long allocationSizeOf(@NotNull DirectoryRefreshState state) {
        return 4L;
    }

    @NotNull
    public DirectoryRefreshState liftValue(@NotNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NotNull
    public DirectoryRefreshState liftBuffer(@NotNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NotNull
    public RustBuffer.ByValue lowerValue(@NotNull DirectoryRefreshState state) {
        return lowerToRustBuffer(state);
    }

    @NotNull
    public RustBuffer.ByValue lowerBuffer(@NotNull DirectoryRefreshState state) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, state);
    }

    @Override
    @NotNull
    public DirectoryRefreshState read(@NotNull ByteBuffer buffer) {
        // A wire value of 0, or one above the number of states, indexes outside values() and is
        // reported as an invalid enum value.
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

    public void writeValue(@NotNull DirectoryRefreshState state, @NotNull ByteBuffer buffer) {
        // The wire value follows declaration order: the first constant is written as 1. Reordering
        // or inserting constants changes what every later value means on the other side.
        buffer.putInt(state.ordinal() + 1);
    }

    public FfiConverterTypeDirectoryRefreshState(int i) {
    }
}
