/*
 * Converts the SeatBlockCause enum to and from a 4-byte int across the FFI boundary. On the wire
 * each constant is its ordinal plus one, so the tags start at 1. Reordering or inserting constants
 * changes the numbers already in use. Sizing is a constant 4 bytes, and all lift and lower paths
 * go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils;
import android.annotation.NonNull;

public final class SeatBlockCauseConverter implements FfiConverter {

    @NonNull
    public static final SeatBlockCauseConverter INSTANCE = new SeatBlockCauseConverter(0);

    public SeatBlockCauseConverter() {
    }

    @Override
    public Object liftFromBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public Object liftValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftCheckedFromBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize(Object value) {
        // Every constant encodes to one int, so the size is 4 whatever the value; the call still
        // runs the null check in computeAllocationSize.
        computeAllocationSize((SeatBlockCause) value);
        return 4L;
    }

    public long computeAllocationSize(@NonNull SeatBlockCause value) {
        value.getClass();
        return 4L;
    }

    @NonNull
    public SeatBlockCause lift(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public SeatBlockCause liftChecked(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull SeatBlockCause value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull SeatBlockCause value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public SeatBlockCause read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            // Tags run from 1 to values().length. Example: tag 1 maps to index 0, the first
            // constant. Tag 0 or one past the last constant indexes outside the array.
            return SeatBlockCause.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range tag lands here and is passed on with this message and the original
            // exception as its cause.
            ExceptionUtils.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SeatBlockCause) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((SeatBlockCause) value, buf);
    }

    public void writeValue(@NonNull SeatBlockCause value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Ordinals are shifted by one so that the first constant is written as 1, which the minus
        // one in read reverses.
        buf.putInt(value.ordinal() + 1);
    }

    public SeatBlockCauseConverter(int unused) {
    }
}
