/*
 * Writes a StringTriple2 as its first, second and third strings back to back, each encoded by
 * FfiConverterString, and reads them back in the same order. computeSize adds the three string
 * sizes so the buffer can be sized before writing. Lift and lower to RustBuffer go through
 * FfiConverter.DefaultImpls using this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.StringTriple2;

public final class StringTripleConverter implements FfiConverter {

    @NonNull
    public static final StringTripleConverter INSTANCE = new StringTripleConverter(0);

    public StringTripleConverter() {
    }

    @Override
    public StringTriple2 lift(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StringTriple2) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((StringTriple2) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The size depends on the string contents, unlike the fixed-size enum converters.
        return computeSize((StringTriple2) value);
    }

    @Override
    public StringTriple2 liftFfi(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public StringTriple2 liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    @NonNull
    public StringTriple2 read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Arguments are evaluated left to right, so the first string read becomes first, the next
        // second and the last third, matching writeValue.
        return new StringTriple2(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((StringTriple2) o);
    }

    public long computeSize(@NonNull StringTriple2 value) {
        value.getClass();
        // No separator or count is added beyond what FfiConverterString itself writes, so the
        // total is just the three parts summed.
        return FfiConverterString.INSTANCE.computeSize(value.first) + FfiConverterString.INSTANCE.computeSize(value.second) + FfiConverterString.INSTANCE.computeSize(value.third);
    }

    @NonNull
    public StringTriple2 liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public StringTriple2 liftValueAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull StringTriple2 value) {
        return lowerToRustBuffer((Object) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull StringTriple2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull StringTriple2 value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Swapping these writes would make read assign the strings to the wrong fields, since the
        // encoding carries no field names.
        FfiConverterString.INSTANCE.write(value.first, buf);
        FfiConverterString.INSTANCE.write(value.second, buf);
        FfiConverterString.INSTANCE.write(value.third, buf);
    }

    public StringTripleConverter(int unused) {
    }
}
