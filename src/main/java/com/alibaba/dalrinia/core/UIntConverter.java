/*
 * Moves Kotlin UInt values across as a 4-byte int. read and write use ByteBuffer getInt and
 * putInt, and UnsignedValues boxes and unboxes between the raw int and UInt. Every size answer is
 * 4.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.UInt;

import android.annotation.NonNull;

/**
 * Converter for {@link UInt} values, carried across as a plain 4-byte int.
 */
public final class UIntConverter implements FfiConverter {
    @NonNull
    public static final UIntConverter INSTANCE = new UIntConverter(0);

    public UIntConverter() {}

    @NonNull
    public RustBuffer.ByValue lowerRaw(int buf) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UInt) UnsignedValues.boxUInt(buf));
    }

    public int liftRaw(@NonNull RustBuffer.ByValue buf) {
        return UnsignedValues.unboxUInt(FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf));
    }


    /**
     * Reads 4 bytes through readInt and boxes them as a UInt, so the buffer advances by exactly 4.
     */
    @Override
    public Object read(ByteBuffer byteBuffer) {
        return (UInt) UnsignedValues.boxUInt(readInt(byteBuffer));
    }

    public int readInt(@NonNull ByteBuffer byteBuffer) {
        return byteBuffer.getInt();
    }

    public void writeInt(int value, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.putInt(value);
    }

    public int identity(int value) {
        return value;
    }

    public long sizeOf(int _value) {
        return 4L;
    }

    @NonNull
    public Integer boxInt(int value) {
        return value;
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return lowerRaw(UnsignedValues.unboxUInt(value));
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeInt(UnsignedValues.unboxUInt(value), byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        return 4L;
    }

    /**
     * Expects a Number and takes its intValue, so any other type fails with ClassCastException. A
     * Long wider than int keeps only its low 32 bits.
     */
    @Override
    public UInt lift(Object value) {
        return (UInt) UnsignedValues.boxUInt(((Number) value).intValue());
    }

    /**
     * Unboxes the result through liftRaw, then boxes the int again as a UInt for the caller.
     */
    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue buf) {
        int raw = liftRaw(buf);
        return (UInt) UnsignedValues.boxUInt(raw);
    }

    /**
     * Returns the raw int unboxed from a UInt and does no buffer work, unlike lowerToRustBuffer.
     */
    @Override
    public Integer lower(Object value) {
        return UnsignedValues.unboxUInt(value);
    }

    public UIntConverter(int unused) {}
}
