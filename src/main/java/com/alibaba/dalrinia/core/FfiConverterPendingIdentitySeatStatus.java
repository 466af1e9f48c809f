/*
 * Maps PendingIdentitySeatStatus enum constants to and from a 4-byte integer equal to the
 * constant's ordinal plus one. read and write define that encoding, and allocationSize reports its
 * fixed width. The lift and lower methods pass this converter to FfiConverter.DefaultImpls.
 * Because the stored number follows declaration order, reordering or inserting constants changes
 * which integer each one uses.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterPendingIdentitySeatStatus implements FfiConverterRustBuffer {
    /**
     * Single shared instance; the converter has no fields.
     */
    @NonNull
    public static final FfiConverterPendingIdentitySeatStatus INSTANCE = new FfiConverterPendingIdentitySeatStatus(0);

    public FfiConverterPendingIdentitySeatStatus() {
    }

    @Override
    public PendingIdentitySeatStatus lift(RustBuffer.ByValue rbuf) {
        return (PendingIdentitySeatStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PendingIdentitySeatStatus) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((PendingIdentitySeatStatus) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The cast still rejects a non-enum argument with ClassCastException. Every constant takes
        // the same 4 bytes.
        allocationSize((PendingIdentitySeatStatus) value);
        return 4L;
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (PendingIdentitySeatStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public PendingIdentitySeatStatus liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (PendingIdentitySeatStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@NonNull PendingIdentitySeatStatus value) {
        return 4L;
    }

    @NonNull
    public PendingIdentitySeatStatus liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public PendingIdentitySeatStatus liftRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull PendingIdentitySeatStatus value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull PendingIdentitySeatStatus value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public PendingIdentitySeatStatus read(@NonNull ByteBuffer buf) {
        // Enum values are written as 1-based ordinals.
        try {
            // For example, a stored 1 gives values()[0], the first constant. A stored 0, or a
            // number above the constant count, indexes outside the array and falls into the catch.
            return PendingIdentitySeatStatus.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // ArrayIndexOutOfBoundsException is a subclass of IndexOutOfBoundsException, so any
            // out-of-range stored number ends up here.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((PendingIdentitySeatStatus) value);
    }

    public void write(@NonNull PendingIdentitySeatStatus value, @NonNull ByteBuffer buf) {
        // The first constant is written as 1, so a valid value is never stored as 0.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * INSTANCE is built with this constructor; its body is empty.
     */
    public FfiConverterPendingIdentitySeatStatus(int i) {
    }
}
