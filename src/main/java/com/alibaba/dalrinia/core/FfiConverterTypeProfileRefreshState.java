/*
 * Converts the ProfileRefreshState enum to and from a 4-byte int for the Rust buffer boundary. The
 * int holds the constant's ordinal plus one, so the first constant travels as 1. read() maps the
 * int back through values() and routes any out-of-range number to a helper along with the caught
 * exception. The lift and lower entry points pass this converter to the shared FfiConverter
 * default helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeProfileRefreshState implements FfiConverterRustBuffer {
    public FfiConverterTypeProfileRefreshState() {
    }

    /**
     * Shared instance. The converter is stateless, so it can be reused freely.
     */
    @NonNull
    public static final FfiConverterTypeProfileRefreshState INSTANCE = new FfiConverterTypeProfileRefreshState(0);

    /**
     * Every constant takes the same 4 bytes, so the value itself is not inspected.
     */
    public long allocationSize(@NonNull ProfileRefreshState value) {
        return 4L;
    }

    @NonNull
    public ProfileRefreshState liftValue(@NonNull RustBuffer.ByValue value) {
        return (ProfileRefreshState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ProfileRefreshState liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ProfileRefreshState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ProfileRefreshState value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ProfileRefreshState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ProfileRefreshState read(@NonNull ByteBuffer buf) {
        try {
            // Subtracts one to undo the 1-based encoding. For example, wire 1 maps to values()[0].
            // Wire 0, a negative number or one above the constant count indexes outside the array
            // and throws ArrayIndexOutOfBoundsException, which the catch below handles.
            return ProfileRefreshState.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Passes the message and the caught exception to the helper.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ProfileRefreshState) value);
    }

    @Override
    public ProfileRefreshState lift(RustBuffer.ByValue byValue) {
        return (ProfileRefreshState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (ProfileRefreshState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ProfileRefreshState liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ProfileRefreshState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ProfileRefreshState) value);
    }

    @Override
    public long allocationSize(Object value) {
        // The typed call and this method both give a fixed 4 bytes, so returning 4 directly gives
        // the same result.
        allocationSize((ProfileRefreshState) value);
        return 4L;
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ProfileRefreshState) value, buf);
    }

    /**
     * Writes ordinal() + 1. Reordering the enum constants changes their numbers, and both sides of
     * the boundary must agree on them.
     */
    public void write(@NonNull ProfileRefreshState value, @NonNull ByteBuffer buf) {
        // enum values travel as their 1-based ordinal
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * Ignores its argument. It is used to construct INSTANCE.
     */
    public FfiConverterTypeProfileRefreshState(int i) {
    }
}
