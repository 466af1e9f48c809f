/*
 * Serializes RecordPairB as its key string followed by its items list, with FfiConverterString and
 * FfiConverterSequenceString doing the encoding and no header added for the record.
 * allocationSize, write and read take the two fields in the same order. The lift and lower methods
 * forward to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.RecordPairB;

public final class FfiConverterRecordPairB implements FfiConverter {
    /**
     * Single shared instance; the converter keeps no state.
     */
    @NonNull
    public static final FfiConverterRecordPairB INSTANCE = new FfiConverterRecordPairB(0);

    public FfiConverterRecordPairB() {}

    @Override
    public RecordPairB lift(RustBuffer.ByValue value) {
        return (RecordPairB) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RecordPairB) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        write((RecordPairB) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        // Casts and delegates to the typed size; an object of another type fails with
        // ClassCastException.
        return allocationSize((RecordPairB) value);
    }

    @Override
    public Object liftFromObject(Object value) {
        return (RecordPairB) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public RecordPairB liftBuffer(RustBuffer.ByValue buffer) {
        return (RecordPairB) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    public long allocationSize(@NonNull RecordPairB value) {
        long sumSizeTempVar = 0L;
        // Size is the key's encoding plus the list's encoding, since nothing is written between or
        // around them.
        sumSizeTempVar += FfiConverterString.INSTANCE.computeSize(value.key);
        sumSizeTempVar += FfiConverterSequenceString.INSTANCE.allocationSize(value.items);
        return sumSizeTempVar;
    }

    @NonNull
    public RecordPairB liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RecordPairB liftBufferTyped(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull RecordPairB value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull RecordPairB value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public RecordPairB read(@NonNull ByteBuffer buffer) {
        // The key is read first and the list second, because arguments are evaluated left to
        // right; this matches write.
        return new RecordPairB(
                FfiConverterString.INSTANCE.read(buffer),
                FfiConverterSequenceString.INSTANCE.read(buffer)
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((RecordPairB) value);
    }

    public void write(@NonNull RecordPairB value, @NonNull ByteBuffer buffer) {
        // Swapping these two calls without also swapping read would make read parse list bytes as
        // the key.
        FfiConverterString.INSTANCE.write(value.key, buffer);
        FfiConverterSequenceString.INSTANCE.write(value.items, buffer);
    }

    /**
     * Constructor used by INSTANCE; its int argument is ignored.
     */
    public FfiConverterRecordPairB(int i) {}
}
