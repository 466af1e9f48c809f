/*
 * Encodes ScheduleRestDaySkip constants as a four-byte integer equal to the ordinal plus one, and
 * decodes them by indexing values(). Every constant takes the same 4 bytes, so allocationSize
 * never inspects its argument. The lift and lower paths hand this converter to
 * FfiConverter.DefaultImpls. The Object overrides cast their argument and forward to the typed
 * methods. Because the wire value depends on declaration order, reordering or inserting constants
 * changes what existing numbers mean.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterScheduleRestDaySkip implements FfiConverter {

    @NonNull
    public static final FfiConverterScheduleRestDaySkip INSTANCE = new FfiConverterScheduleRestDaySkip(0);

    public FfiConverterScheduleRestDaySkip() {}

    public FfiConverterScheduleRestDaySkip(int i) {}

    // The enum is written as a 4-byte, 1-based ordinal.
    public long allocationSize(@NonNull ScheduleRestDaySkip value) {
        // Fixed size for every constant; it must match the single putInt in write.
        return 4L;
    }

    @NonNull
    public ScheduleRestDaySkip liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ScheduleRestDaySkip liftBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ScheduleRestDaySkip value) {
        return this.lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull ScheduleRestDaySkip value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduleRestDaySkip read(@NonNull ByteBuffer buf) {
        try {
            // Wire value 1 selects the first declared constant and 2 the second. Zero, a negative
            // number, or a number above the constant count indexes outside the array and is caught
            // below.
            return ScheduleRestDaySkip.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The out-of-range exception is passed with a message to ExceptionUtils2.raise. The
            // null return is reached only if that call returns normally.
            ExceptionUtils2.raise("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public ScheduleRestDaySkip lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ScheduleRestDaySkip liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return this.lowerToRustBuffer((ScheduleRestDaySkip)value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleRestDaySkip)v);
    }

    @Override
    public ScheduleRestDaySkip liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
    }

    @Override
    public void write(Object v, ByteBuffer buf) {
        this.write((ScheduleRestDaySkip)v, buf);
    }

    @Override
    public long allocationSize(Object v) {
        // The cast throws ClassCastException for a value that is not a ScheduleRestDaySkip.
        // Otherwise the constant size 4 is returned.
        this.allocationSize((ScheduleRestDaySkip) v);
        return 4L;
    }

    public void write(@NonNull ScheduleRestDaySkip value, @NonNull ByteBuffer buf) {
        // Adding one keeps the encoding 1-based, matching the minus one in read. For example, the
        // third constant (ordinal 2) is written as 3.
        buf.putInt(value.ordinal() + 1);
    }
}
