/*
 * Converts a nullable UByte to and from a byte layout in a ByteBuffer: a tag byte of 0 for null,
 * or a tag byte of 1 followed by the raw value byte. read, writeValue and valueAllocationSize must
 * agree on this layout. The RustBuffer lift and lower helpers, which the remaining methods
 * delegate to, size the buffer from allocationSize and then fill or drain it through write and
 * read. The Object-typed overrides only cast their argument and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.UByte;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalUByte implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterOptionalUByte INSTANCE = new FfiConverterOptionalUByte(0);

    public FfiConverterOptionalUByte() {
    }

    @Nullable
    public UByte liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable UByte value) {
        return lowerIntoRustBuffer(value);
    }

    @Nullable
    public UByte liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable UByte value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public UByte read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // A zero tag marks an absent value
        if (buf.get() == 0) {
            return null;
        }
        UByteConverter.INSTANCE.getClass();
        // Any non-zero tag is treated as present, so the next byte is taken as the value; if no
        // byte remains here, ByteBuffer.get throws BufferUnderflowException.
        byte data = buf.get();
        return (UByte) UnsignedValues.boxUByte(data);
    }

    public long valueAllocationSize(@Nullable UByte value) {
        // Example: null needs only the tag, 1 byte; any present value needs the tag plus the data
        // byte, 2 bytes.
        if (value == null) {
            return 1L;
        }
        UByteConverter.INSTANCE.getClass();
        return 2L;
    }

    public void writeValue(@Nullable UByte value, @NonNull ByteBuffer buf) {
        buf.getClass();
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // Tag 1 goes before the data byte so that read's zero check sees a present value.
        buf.put((byte) 1);
        UByteConverter uByteConverter = UByteConverter.INSTANCE;
        byte data = UnsignedValues.unboxUByte(value);
        uByteConverter.getClass();
        buf.put(data);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UByte) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((UByte) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return valueAllocationSize((UByte) value);
    }

    @Override
    public Object liftFfiValue(Object obj) {
        return (UByte) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public UByte liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (UByte) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public UByte lift(RustBuffer.ByValue byValue) {
        return (UByte) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((UByte) obj);
    }

    public FfiConverterOptionalUByte(int i) {
    }
}
