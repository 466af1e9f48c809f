/*
 * Turns ChatContentHistoryCoverage constants into 4-byte ints equal to ordinal + 1 and back, so
 * the constant at values() index 0 is sent as 1. Byte work happens only in read and write, and
 * allocationSize reports a constant 4. The lift and lower overloads pass this converter to
 * FfiConverter.DefaultImpls together with a RustBuffer. Callers use the static INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

/**
 * Converter for {@link ChatContentHistoryCoverage} enum values, each written as its 1-based ordinal.
 */
public final class ChatContentHistoryCoverageConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ChatContentHistoryCoverageConverter INSTANCE = new ChatContentHistoryCoverageConverter(0);

    public ChatContentHistoryCoverageConverter() {}

    @Override
    public Object lift(RustBuffer.ByValue buf) {
        return (FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf));
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * Takes the next 4 bytes as an int and uses it minus one as the index into values(), so 1
     * returns the first constant. Any number outside 1 through values().length raises an
     * out-of-bounds error inside the try. That error is passed to ExceptionUtils2.throwAsRuntime
     * along with the message.
     */
    @Override
    @NonNull
    public ChatContentHistoryCoverage read(@NonNull ByteBuffer buf) {
        try {
            return ChatContentHistoryCoverage.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    /**
     * Writes ordinal + 1 in the buffer's byte order, mirroring the minus one in read. The two must
     * change together, or every decoded constant shifts by one position.
     */
    public void write(@NonNull ChatContentHistoryCoverage value, @NonNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    public long allocationSize(@NonNull ChatContentHistoryCoverage value) {
        return 4L;
    }

    /**
     * Casts before delegating, so a value of any other type fails here with ClassCastException.
     */
    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatContentHistoryCoverage) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        allocationSize((ChatContentHistoryCoverage) value);
        return 4L;
    }

    @Override
    public ChatContentHistoryCoverage lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatContentHistoryCoverage liftFromRustBuffer(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatContentHistoryCoverage liftValue(@NonNull RustBuffer.ByValue buf) {
        return (ChatContentHistoryCoverage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatContentHistoryCoverage liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatContentHistoryCoverage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatContentHistoryCoverage value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ChatContentHistoryCoverage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer(value);
    }

    public ChatContentHistoryCoverageConverter(int unused) {}
}
