/*
 * Converts a nullable unsigned 32-bit value to and from a byte buffer as one presence byte,
 * followed by the four value bytes when the value is present. read and write define this layout.
 * allocationSize reports the same byte counts, so a buffer can be sized before writing. The lift
 * and lower methods pass this converter to FfiConverter.DefaultImpls, which runs read or write
 * against a RustBuffer. The Object-typed overrides cast their argument and forward to the typed
 * methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.UInt;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalUInt implements FfiConverter {

    @NonNull
    public static final FfiConverterOptionalUInt INSTANCE = new FfiConverterOptionalUInt(0);

    public FfiConverterOptionalUInt() {}

    public FfiConverterOptionalUInt(int i) {}

    // One presence byte, followed by the 4-byte value when present.
    public long allocationSize(@Nullable UInt value) {
        // A null value costs only the marker byte, giving 1. A present value costs 1 + 4 = 5.
        // These totals must match what write emits.
        if (value == null) {
            return 1L;
        } else {
            int typeSize = 4;
            return (long)(1 + typeSize);
        }
    }

    @Nullable
    public UInt liftBuffer(@NonNull RustBuffer.ByValue buf) {
        // liftBuffer, liftBufferChecked, lift, liftFromRustBuffer and liftFfi all reach the same
        // DefaultImpls call with this converter, so they all decode the same way.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public UInt liftBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@Nullable UInt value) {
        return this.lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@Nullable UInt value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public UInt read(@NonNull ByteBuffer buf) {
        // Only a marker of exactly 0 yields null, and then no more bytes are consumed. Any other
        // byte value, including negative ones, is treated as present.
        int discriminant = buf.get();
        if (discriminant == 0) {
            return null;
        }
        // The four bytes are read in the buffer's current byte order and boxed as a Kotlin UInt,
        // so the raw int -1 stands for 4294967295.
        return (UInt) UnsignedValues.boxUInt(buf.getInt());
    }

    @Override
    public UInt lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public UInt liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return this.lowerToRustBuffer((UInt)value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UInt)v);
    }

    @Override
    public UInt liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
    }

    @Override
    public void write(Object v, ByteBuffer buf) {
        this.write((UInt)v, buf);
    }

    @Override
    public long allocationSize(Object v) {
        return this.allocationSize((UInt)v);
    }

    public void write(@Nullable UInt value, @NonNull ByteBuffer buf) {
        // Mirrors read. A null writes marker 0 with no payload, giving 1 byte. A present value
        // writes marker 1 and then the int, giving 5 bytes.
        if (value == null) {
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            buf.putInt(UnsignedValues.unboxUInt(value));
        }
    }
}
