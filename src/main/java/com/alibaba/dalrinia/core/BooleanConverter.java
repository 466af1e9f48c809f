/*
 * Converts Java Booleans to and from the single byte used across the FFI boundary: true lowers to
 * 1 and false to 0, and lifting treats any nonzero byte as true. The Object-typed overrides cast
 * and forward to the boolean-typed helpers, and the RustBuffer paths delegate to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class BooleanConverter implements FfiConverter {

    @NonNull
    public static final BooleanConverter INSTANCE = new BooleanConverter(0);

    public BooleanConverter() {
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Boolean) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write(((Boolean) obj).booleanValue(), byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize(((Boolean) obj).booleanValue());
    }

    @Override
    public Boolean lift(Object obj) {
        // lift accepts any Number and keeps only its low byte, so 256 lifts as false while 257
        // lifts as true.
        return liftByte(((Number) obj).byteValue());
    }

    @Override
    public Boolean liftFromRustBuffer(RustBuffer.ByValue value) {
        return (Boolean) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(boolean value) {
        // Every boolean takes exactly one byte, matching the single get in read and the single put
        // in write.
        return 1L;
    }

    @NonNull
    public Boolean liftByte(byte value) {
        // Any nonzero byte lifts to true, including negative values such as -1; only 0 lifts to
        // false.
        return Boolean.valueOf(value != 0);
    }

    @NonNull
    public Boolean liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (Boolean) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Byte lowerToByte(boolean value) {
        return Byte.valueOf(value ? (byte) 1 : (byte) 0);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(boolean value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public Boolean read(@NonNull ByteBuffer buf) {
        return liftByte(buf.get());
    }

    @Override
    public Byte lower(Object obj) {
        return ((Boolean) obj).booleanValue() ? (byte) 1 : (byte) 0;
    }

    public void write(boolean value, @NonNull ByteBuffer buf) {
        buf.put(lowerToByte(value).byteValue());
    }

    public BooleanConverter(int i) {
    }
}
