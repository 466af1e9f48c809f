/*
 * Encodes AccountCancellationChannel enum constants as a four-byte integer and decodes them back
 * for values that cross through RustBuffer. writeTo stores the constant's ordinal plus one, and
 * read subtracts one to index values(). Those two methods must stay paired, and the order of the
 * constants must be the same on both sides of the boundary. The lift and lower methods cast their
 * argument and pass this converter to the FfiConverter.DefaultImpls helpers, while allocationSize
 * reports a fixed four bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeAccountCancellationChannel implements FfiConverter {
    /**
     * Shared instance of the converter; the class keeps no state, so callers can reuse this one
     * object.
     */
    @NonNull
    public static final FfiConverterTypeAccountCancellationChannel INSTANCE = new FfiConverterTypeAccountCancellationChannel(0);

    public FfiConverterTypeAccountCancellationChannel() {
    }

    // Convert an FFI value to a native value
    @Override
    public AccountCancellationChannel lift(RustBuffer.ByValue value) {
        return (AccountCancellationChannel) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Convert a native value to an FFI value
    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AccountCancellationChannel) value);
    }

    // Write a native value to the buffer
    @Override
    public void write(Object value, ByteBuffer buf) {
        writeTo((AccountCancellationChannel) value, buf);
    }

    // Number of bytes the value takes in a buffer
    @Override
    public long allocationSize(Object value) {
        // Every constant takes the same four bytes, so the result of serializedSize is not needed
        // to produce the answer.
        serializedSize((AccountCancellationChannel) value);
        return 4L;
    }

    @Override
    public AccountCancellationChannel liftFfi(Object ffi) {
        return (AccountCancellationChannel) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
    }

    @Override
    public AccountCancellationChannel liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (AccountCancellationChannel) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long serializedSize(@NonNull AccountCancellationChannel value) {
        // Size of the Int value
        return 4L;
    }

    @NonNull
    public AccountCancellationChannel liftValue(@NonNull RustBuffer.ByValue value) {
        return (AccountCancellationChannel) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public AccountCancellationChannel liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (AccountCancellationChannel) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull AccountCancellationChannel value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull AccountCancellationChannel value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public AccountCancellationChannel read(@NonNull ByteBuffer buf) {
        try {
            // Wire values are one-based: 1 maps to the first constant and 3 maps to values()[2]. A
            // value of 0 gives index -1, and a value above the constant count runs past the array;
            // both throw ArrayIndexOutOfBoundsException, which the catch below takes.
            return AccountCancellationChannel.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range tag is passed to ExceptionUtils2.fail with the original exception
            // attached; null is returned only if that call comes back.
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((AccountCancellationChannel) value);
    }

    public void writeTo(@NonNull AccountCancellationChannel value, @NonNull ByteBuffer buf) {
        // The first constant (ordinal 0) is written as 1, which the minus one in read undoes;
        // changing either offset alone would shift every decoded constant.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * Takes an int and ignores it; INSTANCE is built through this constructor.
     */
    public FfiConverterTypeAccountCancellationChannel(int i) {
    }
}
