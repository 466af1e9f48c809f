/*
 * Encodes an optional unsigned 16-bit value as one presence byte, followed by the value's 16 bits
 * as a Java short when it is present. writeValue and read mirror each other. computeSize reports
 * exactly the bytes writeValue emits, so a buffer sized through allocationSize is filled with no
 * slack. The Object-typed interface methods cast and forward to the typed ones, and every lift
 * path passes this converter to FfiConverter.DefaultImpls.liftFromRustBuffer.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.UShort;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalUShort implements FfiConverter {

    @NonNull
    public static final FfiConverterOptionalUShort INSTANCE = new FfiConverterOptionalUShort(0);

    public FfiConverterOptionalUShort() {
    }

    @Override
    public UShort lift(RustBuffer.ByValue value) {
        return (UShort) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UShort) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((UShort) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return computeSize((UShort) o);
    }

    @Override
    public UShort liftFfi(Object o) {
        return (UShort) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public UShort liftFromRustBuffer(RustBuffer.ByValue value) {
        return (UShort) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@Nullable UShort value) {
        if (value == null) {
            return 1L;
        }
        // presence flag plus the two-byte value
        return 3L;
    }

    @Nullable
    public UShort liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public UShort liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable UShort value) {
        // Goes through the Object overload, where a cast to UShort lets null through, so a null
        // input still lowers to the single absent byte.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable UShort value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public UShort read(@NonNull ByteBuffer buf) {
        // Any non-zero flag counts as present, although writeValue only emits 0 or 1. The flag
        // byte is consumed on both branches.
        if (buf.get() == 0) {
            return null;
        }
        short data = buf.getShort();
        return (UShort) UnsignedValues.boxUShort(data);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((UShort) o);
    }

    public void writeValue(@Nullable UShort value, @NonNull ByteBuffer buf) {
        // Null writes only the 0 flag. A present value writes flag 1 and then two bytes, three in
        // all, which matches computeSize.
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        short data = UnsignedValues.unboxUShort(value);
        buf.putShort(data);
    }

    public FfiConverterOptionalUShort(int i) {
    }
}
