/*
 * Converts ScheduledSessionHistoryLoadState values to and from a 4-byte int in a RustBuffer. write
 * stores ordinal + 1 and read indexes values() with the int minus 1, so the number on the wire
 * depends on the Java declaration order of the constants; reordering or inserting constants
 * changes the encoding on both sides.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeScheduledSessionHistoryLoadState implements FfiConverterRustBuffer {
    /**
     * Shared converter created through the int constructor, whose argument is ignored; the class
     * holds no instance fields.
     */
    @NonNull
    public static final FfiConverterTypeScheduledSessionHistoryLoadState INSTANCE = new FfiConverterTypeScheduledSessionHistoryLoadState(0);

    public FfiConverterTypeScheduledSessionHistoryLoadState() {}

    @Override
    public ScheduledSessionHistoryLoadState lift(RustBuffer.ByValue value) {
        return (ScheduledSessionHistoryLoadState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledSessionHistoryLoadState) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ScheduledSessionHistoryLoadState) o, buffer);
    }

    /**
     * The size is 4 for every constant; computeSize is called only for its null check after the
     * cast.
     */
    @Override
    public long allocationSize(Object o) {
        computeSize((ScheduledSessionHistoryLoadState) o);
        return 4L;
    }

    @Override
    public ScheduledSessionHistoryLoadState lift(Object o) {
        return (ScheduledSessionHistoryLoadState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object lift2(RustBuffer.ByValue value) {
        return (ScheduledSessionHistoryLoadState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull ScheduledSessionHistoryLoadState state) {
        state.getClass();
        return 4L;
    }

    @NonNull
    public ScheduledSessionHistoryLoadState liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduledSessionHistoryLoadState liftValueUnchecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledSessionHistoryLoadState state) {
        return lowerToRustBuffer(state);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull ScheduledSessionHistoryLoadState state) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, state);
    }

    @Override
    @NonNull
    public ScheduledSessionHistoryLoadState read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // A stored 0, a negative number or one above the constant count indexes outside values();
        // with three constants, 4 gives index 3, which throws ArrayIndexOutOfBoundsException, a
        // subclass of the caught IndexOutOfBoundsException.
        try {
            // values are encoded 1-based
            return ScheduledSessionHistoryLoadState.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Hands the message and the original exception to ExceptionUtils2.throwAsRuntime; the
            // null return is reached only if that call returns.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ScheduledSessionHistoryLoadState) o);
    }

    public void write(@NonNull ScheduledSessionHistoryLoadState state, @NonNull ByteBuffer buffer) {
        state.getClass();
        buffer.getClass();
        // Example: the first declared constant, ordinal 0, is written as 1, and read maps 1 back
        // to index 0.
        buffer.putInt(state.ordinal() + 1);
    }

    public FfiConverterTypeScheduledSessionHistoryLoadState(int i) {}
}
