/*
 * Encodes DirectorySaveState enum values as a 4-byte int and decodes them back. write stores
 * ordinal()+1, so the first constant goes out as 1, and read subtracts 1 before indexing values().
 * Both sides therefore depend on the same constant order. Every value takes exactly 4 bytes, so
 * both allocationSize overloads return 4 after only a null check. Buffer-level lift and lower pass
 * this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterDirectorySaveState implements FfiConverter {
    @NonNull
    public static final FfiConverterDirectorySaveState Instance = new FfiConverterDirectorySaveState(0);

    public FfiConverterDirectorySaveState() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (DirectorySaveState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DirectorySaveState) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((DirectorySaveState) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        // The typed call runs only for its null check; its result is ignored because the size is
        // always 4.
        allocationSize((DirectorySaveState) o);
        return 4L;
    }

    @Override
    public Object liftFfi(Object o) {
        return (DirectorySaveState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DirectorySaveState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull DirectorySaveState state) {
        state.getClass();
        // Fixed size: one int, whatever the constant.
        return 4L;
    }

    @NonNull
    public DirectorySaveState liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DirectorySaveState liftFromRustBufferDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull DirectorySaveState state) {
        return toRustBuffer(state);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull DirectorySaveState state) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, state);
    }

    @Override
    @NonNull
    public DirectorySaveState read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        try {
            // Example: a stored 2 selects values()[1], the second constant. A stored 0 gives index
            // -1, and a number above the constant count goes past the end. Both raise
            // IndexOutOfBoundsException, which is caught below.
            return DirectorySaveState.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The index failure is handed to ExceptionUtils2.throwAsRuntime with a message. The
            // null below is returned only if that call comes back normally.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return toRustBuffer((DirectorySaveState) o);
    }

    public void write(@NonNull DirectorySaveState state, @NonNull ByteBuffer buffer) {
        state.getClass();
        buffer.getClass();
        // The +1 offset must stay in step with the -1 in read, or every decoded constant shifts by
        // one.
        buffer.putInt(state.ordinal() + 1);
    }

    public FfiConverterDirectorySaveState(int dummy) {
        this();
    }
}
