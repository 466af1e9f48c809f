/*
 * Converts Java ints for FFI calls. As direct arguments the value passes through unchanged; inside
 * buffers it takes 4 bytes, written and read with ByteBuffer's int methods. The Object overrides
 * unbox through Number.intValue, so any Number is narrowed to an int.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class IntConverter implements FfiConverter {

    @NonNull
    public static final IntConverter INSTANCE = new IntConverter(0);

    public IntConverter() {
    }

    @Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        // A Long 5 becomes int 5; a Long above Integer.MAX_VALUE keeps only its low 32 bits.
        return lowerValueIntoRustBuffer(((Number) o).intValue());
    }

    @Override()
    public void write(Object o, ByteBuffer buffer) {
        write(((Number) o).intValue(), buffer);
    }

    @Override()
    public long allocationSize(Object o) {
        // The cast throws ClassCastException for a non-Number; the size is 4 whatever the value.
        int intValue = ((Number) o).intValue();
        return 4L;
    }

    @Override()
    public Integer lift(Object o) {
        return ((Number) o).intValue();
    }

    @Override()
    public Integer liftFromRustBuffer(RustBuffer.ByValue value) {
        return (Integer) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(int value) {
        return 4L;
    }

    @NonNull
    public Integer liftValue(int value) {
        return value;
    }

    @NonNull
    public Integer liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Integer lowerValue(int value) {
        return value;
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(int value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override()
    @NonNull
    public Integer read(@NonNull ByteBuffer buf) {
        // Reads in the buffer's current byte order and advances its position by 4.
        return Integer.valueOf(buf.getInt());
    }

    @Override()
    public Integer lower(Object o) {
        return ((Number) o).intValue();
    }

    public void write(int value, @NonNull ByteBuffer buf) {
        buf.putInt(value);
    }

    public IntConverter(int i) {
    }
}
