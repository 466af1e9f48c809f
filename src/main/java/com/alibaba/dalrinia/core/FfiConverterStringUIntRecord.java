/*
 * Serializes a StringUIntRecord as its text followed by its number, using FfiConverterString for
 * the text and UIntConverter for the number. The size is the string's own computed size plus 4
 * bytes for the number. read and writeValue visit the two fields in the same order, so the
 * string's bytes must be fully consumed before the number is read.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.UInt;

import android.annotation.NonNull;
import unnamed.StringUIntRecord;

public final class FfiConverterStringUIntRecord implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterStringUIntRecord INSTANCE = new FfiConverterStringUIntRecord(0);

    public FfiConverterStringUIntRecord() {
    }

    @Override
    public StringUIntRecord lift(RustBuffer.ByValue value) {
        return (StringUIntRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StringUIntRecord) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((StringUIntRecord) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOfValue((StringUIntRecord) value);
    }

    @Override
    public StringUIntRecord liftFfi(Object value) {
        return (StringUIntRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public StringUIntRecord liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (StringUIntRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long sizeOfValue(@NonNull StringUIntRecord value) {
        value.getClass();
        // Example: text sized at 12 bytes gives 12 + 4 = 16 for the record.
        long textSize = FfiConverterString.INSTANCE.computeSize(value.text);
        // The number is counted as a fixed 4 bytes in the return rather than through this call.
        UIntConverter.INSTANCE.sizeValue(value.number);
        return textSize + 4;
    }

    @NonNull
    public StringUIntRecord liftValue(@NonNull RustBuffer.ByValue value) {
        return (StringUIntRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public StringUIntRecord liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (StringUIntRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull StringUIntRecord value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull StringUIntRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public StringUIntRecord read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The reader's result is cast to kotlin.UInt, the type passed to the record's constructor
        // for its number.
        return new StringUIntRecord(FfiConverterString.INSTANCE.read(buf), (UInt) UIntConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((StringUIntRecord) value);
    }

    public void writeValue(@NonNull StringUIntRecord value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The text goes first and the number second, and read relies on this order.
        FfiConverterString.INSTANCE.write(value.text, buf);
        UIntConverter.INSTANCE.writeValue(value.number, buf);
    }

    public FfiConverterStringUIntRecord(int marker) {
    }
}
