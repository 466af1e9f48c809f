/*
 * Maps ScheduledExecutionFailureReason enum constants to and from a 4-byte integer equal to the
 * constant's ordinal plus one. write produces that number, read turns it back into a constant, and
 * allocationSize reports the fixed width. Each lift and lower entry point passes this converter to
 * FfiConverter.DefaultImpls. Reordering or inserting constants changes the stored numbers, so both
 * sides of the buffer must use the same declaration order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterScheduledExecutionFailureReason implements FfiConverterRustBuffer {
    /**
     * Single shared instance; the converter has no fields.
     */
    @NonNull
    public static final FfiConverterScheduledExecutionFailureReason INSTANCE = new FfiConverterScheduledExecutionFailureReason(0);

    public FfiConverterScheduledExecutionFailureReason() {
    }

    @Override
    public ScheduledExecutionFailureReason lift(RustBuffer.ByValue rbuf) {
        return (ScheduledExecutionFailureReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledExecutionFailureReason) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ScheduledExecutionFailureReason) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The cast rejects a non-enum argument with ClassCastException; every constant takes the
        // same 4 bytes.
        allocationSize((ScheduledExecutionFailureReason) value);
        return 4L;
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (ScheduledExecutionFailureReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduledExecutionFailureReason liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ScheduledExecutionFailureReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@NonNull ScheduledExecutionFailureReason value) {
        return 4L;
    }

    @NonNull
    public ScheduledExecutionFailureReason liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ScheduledExecutionFailureReason liftRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ScheduledExecutionFailureReason value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull ScheduledExecutionFailureReason value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduledExecutionFailureReason read(@NonNull ByteBuffer buf) {
        // Enum values are written as 1-based ordinals.
        try {
            // For example, a stored 3 selects values()[2], the third constant. A stored 0 gives
            // index -1, and a number above the constant count overruns the array; both fall into
            // the catch.
            return ScheduledExecutionFailureReason.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Any out-of-range number ends here, because ArrayIndexOutOfBoundsException is a
            // subclass of the caught exception.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduledExecutionFailureReason) value);
    }

    public void write(@NonNull ScheduledExecutionFailureReason value, @NonNull ByteBuffer buf) {
        // Adding one means the first constant is stored as 1, which is the number read maps back
        // to index 0.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * INSTANCE is built with this constructor; its body is empty.
     */
    public FfiConverterScheduledExecutionFailureReason(int i) {
    }
}
