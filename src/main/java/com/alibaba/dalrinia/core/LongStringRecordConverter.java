/*
 * Serializes LongStringRecord as a 64-bit id followed by its text, with the text encoded by
 * FfiConverterString. read, writeRecord and allocationSizeOfRecord must keep that same order and
 * those sizes. The lift and lower entry points pass the buffer and this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LongStringRecord;
import android.annotation.NonNull;

public final class LongStringRecordConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final LongStringRecordConverter INSTANCE = new LongStringRecordConverter(0);

    public LongStringRecordConverter() {
    }

    @NonNull
    public LongStringRecord lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull LongStringRecord value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull LongStringRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LongStringRecord) o);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSizeOfRecord((LongStringRecord) o);
    }

    public long allocationSizeOfRecord(@NonNull LongStringRecord value) {
        value.getClass();
        // Only dereferences the unsigned long converter singleton; the id is counted as the
        // constant 8 below. Example: if computeSize reports 9 bytes for the text, the record needs
        // 17.
        ULongConverter.INSTANCE.getClass();
        // 8 bytes for the long
        return FfiConverterString.INSTANCE.computeSize(value.text) + 8L;
    }

    @Override
    public LongStringRecord liftBuffer(RustBuffer.ByValue buffer) {
        return (LongStringRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public Object liftBufferAlt(RustBuffer.ByValue buffer) {
        return (LongStringRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public LongStringRecord liftFfi(Object o) {
        // A non-RustBuffer argument fails the cast with ClassCastException.
        return (LongStringRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @NonNull
    public LongStringRecord liftFromRustBuffer(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    @NonNull
    public LongStringRecord read(@NonNull ByteBuffer buf) {
        buf.getClass();
        ULongConverter.INSTANCE.getClass();
        // The id is taken with a plain getLong, so an unsigned value above Long.MAX_VALUE arrives
        // as a negative long. It must be read before the text, matching writeRecord.
        long id = buf.getLong();
        String text = FfiConverterString.INSTANCE.read(buf);
        return new LongStringRecord(id, text);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((LongStringRecord) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeRecord((LongStringRecord) o, buf);
    }

    public void writeRecord(@NonNull LongStringRecord value, @NonNull ByteBuffer buf) {
        // getClass() makes a null record or buffer fail with NullPointerException before anything
        // is written.
        value.getClass();
        buf.getClass();
        ULongConverter ffiLongConverter = ULongConverter.INSTANCE;
        long id = value.id;
        ffiLongConverter.getClass();
        // Written with putLong as 8 bytes, before the text, in the same order that read consumes
        // them.
        buf.putLong(id);
        FfiConverterString.INSTANCE.write(value.text, buf);
    }

    public LongStringRecordConverter(int i) {
    }
}
