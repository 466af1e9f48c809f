/*
 * Encodes an optional OutcomeUseRecord as a presence byte followed, when the record exists, by its
 * encoding from TripleFieldRecordConverter. sizeOfRecord, writeRecord and read each branch on null
 * first and delegate the rest, so the three stay consistent only while they share that converter.
 * The Object-typed overrides cast and forward to them. Every lift and lower path runs through
 * FfiConverter.DefaultImpls with this instance.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.OutcomeUseRecord;

public final class NullableRecordConverter7 implements FfiConverterRustBuffer {
    @NonNull
    public static final NullableRecordConverter7 INSTANCE = new NullableRecordConverter7(0);

    public NullableRecordConverter7() {
    }

    // One presence byte, followed by the record when it is set.
    public long sizeOfRecord(@Nullable OutcomeUseRecord record) {
        if (record == null) {
            return (long) 1;
        } else {
            // Example: a record that TripleFieldRecordConverter sizes at 30 bytes costs 31 here,
            // while a null record costs 1.
            return 1L + TripleFieldRecordConverter.INSTANCE.allocationSize(record);
        }
    }

    public @Nullable OutcomeUseRecord liftRecord(@NonNull RustBuffer.ByValue buf) {
        return (OutcomeUseRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @Nullable OutcomeUseRecord liftRecordAlt(@NonNull RustBuffer.ByValue buf) {
        return (OutcomeUseRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerRecord(@Nullable OutcomeUseRecord record) {
        return lowerToRustBuffer(record);
    }

    public @NonNull RustBuffer.ByValue lowerRecordToBuffer(@Nullable OutcomeUseRecord record) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, record);
    }

    @Override
    public @Nullable OutcomeUseRecord read(@NonNull ByteBuffer buf) {
        // The presence byte is consumed even when it signals null, so the buffer position always
        // advances by at least one byte.
        if (buf.get() == (byte) 0) {
            return null;
        }
        return TripleFieldRecordConverter.INSTANCE.read(buf);
    }

    @Override
    public long allocationSize(@Nullable Object value) {
        return sizeOfRecord((OutcomeUseRecord) value);
    }

    @Override
    public void write(@Nullable Object value, @NonNull ByteBuffer buf) {
        // A null argument passes the cast and becomes the single 0 byte in writeRecord.
        writeRecord((OutcomeUseRecord) value, buf);
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (OutcomeUseRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (OutcomeUseRecord) value);
    }

    @Override
    public Object liftUntyped(Object value) {
        return (OutcomeUseRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (OutcomeUseRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((OutcomeUseRecord) value);
    }

    public void writeRecord(@Nullable OutcomeUseRecord value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            // The flag 1 goes first, so read, which tests this byte before anything else, finds
            // the record body right after it.
            buf.put((byte) 1);
            TripleFieldRecordConverter.INSTANCE.write(value, buf);
        }
    }

    public NullableRecordConverter7(int i) {
    }
}
