/*
 * Converts an optional ScheduleTaskSort to and from the byte layout used across the Rust buffer
 * boundary. Each value starts with a presence byte: 0 means null, and 1 means the enum follows.
 * The enum part is read and written by the FfiConverterEnumScheduleTaskSort singleton. The lift
 * and lower entry points all pass this converter to the shared FfiConverter default helpers. The
 * Object overloads cast their argument and forward to the typed methods, so callers can use either
 * form.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalScheduleTaskSort implements FfiConverterRustBuffer {
    public FfiConverterOptionalScheduleTaskSort() {
    }

    /**
     * Single shared instance, built through the int constructor. The class declares no fields, so
     * one instance can serve all callers.
     */
    @NonNull
    public static final FfiConverterOptionalScheduleTaskSort INSTANCE = new FfiConverterOptionalScheduleTaskSort(0);

    /**
     * Null needs only the presence byte, so it costs 1 byte. A non-null sort costs a fixed 5,
     * whatever the enum constant is.
     */
    public long allocationSize(@Nullable ScheduleTaskSort value) {
        if (value == null) {
            return 1L;
        }
        // presence flag byte plus the 4-byte value
        return 5L;
    }

    @Nullable
    public ScheduleTaskSort liftValue(@NonNull RustBuffer.ByValue value) {
        return (ScheduleTaskSort) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ScheduleTaskSort liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ScheduleTaskSort) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ScheduleTaskSort value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@Nullable ScheduleTaskSort value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ScheduleTaskSort read(@NonNull ByteBuffer buf) {
        // a leading 0 byte marks a null value
        if (buf.get() == 0) {
            return null;
        }
        // The flag byte has already been consumed, so the enum converter starts reading right at
        // the value's own bytes.
        return FfiConverterEnumScheduleTaskSort.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduleTaskSort) value);
    }

    @Override
    public ScheduleTaskSort lift(RustBuffer.ByValue byValue) {
        return (ScheduleTaskSort) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (ScheduleTaskSort) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduleTaskSort liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ScheduleTaskSort) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleTaskSort) value);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ScheduleTaskSort) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ScheduleTaskSort) value, buf);
    }

    /**
     * Mirrors read(): it writes 0 alone for null, or 1 followed by the enum. The bytes written
     * here must match allocationSize (1 or 5) so the buffer is sized correctly.
     */
    public void write(@Nullable ScheduleTaskSort value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterEnumScheduleTaskSort.INSTANCE.writeValue(value, buf);
        }
    }

    /**
     * The int argument is ignored. This constructor exists so INSTANCE can be created.
     */
    public FfiConverterOptionalScheduleTaskSort(int i) {
    }
}
