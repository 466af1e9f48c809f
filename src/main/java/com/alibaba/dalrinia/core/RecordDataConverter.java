/*
 * Encodes a RecordData record field by field in a fixed order. The order is an 8-byte long value,
 * then optionalValue through FfiConverterOptionalULong, then flag as a single byte. read and write
 * must keep the same order, because no field carries a name or tag on the wire. Buffer-level lift
 * and lower go through FfiConverter.DefaultImpls, and the Object-typed overrides cast and forward
 * to the typed overloads.
 */
package com.alibaba.dalrinia.core;

import com.alibaba.dalrinia.core.RustBuffer.ByValue;

import java.nio.ByteBuffer;

import kotlin.ULong;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.RecordData;

public final class RecordDataConverter implements FfiConverter {
    @NonNull
    public static final RecordDataConverter INSTANCE = new RecordDataConverter(0);

    public RecordDataConverter() {}

    @Override
    public RecordData lift(ByValue value) {
        return (RecordData) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RecordData) value);
    }

    @Override
    public void write(Object value, ByteBuffer bufferLike) {
        write((RecordData) value, bufferLike);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOfRecord((RecordData) value);
    }

    @Override
    public Object liftFfi(Object value) {
        Object object = FfiConverter.DefaultImpls.liftFromRustBuffer(this, (ByValue) value);
        return (RecordData) object;
    }

    @Override
    public RecordData liftFromRustBuffer(ByValue value) {
        return (RecordData) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Size is 9 fixed bytes plus whatever the optional converter reports for optionalValue, so if
     * it reports 1 the total is 10.
     */
    public long sizeOfRecord(@NonNull RecordData record) {
        record.getClass();
        // Only dereferences the static ULong converter; nothing is read from it.
        ULongConverter.INSTANCE.getClass();
        // 8 bytes for the long plus 1 byte for the boolean
        return FfiConverterOptionalULong.INSTANCE.computeAllocationSize(record.optionalValue) + 9L;
    }

    @NonNull
    public RecordData liftRecord(@NonNull ByValue byValue) {
        return (RecordData) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RecordData liftRecordRaw(@NonNull ByValue byValue) {
        return (RecordData) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ByValue lowerRecord(@NonNull RecordData recordData) {
        return lowerToRustBuffer(recordData);
    }

    @NonNull
    public ByValue lowerRecordToBuffer(@NonNull RecordData recordData) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, recordData);
    }

    @Override
    @NonNull
    public RecordData read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        ULongConverter.INSTANCE.getClass();
        // The long comes first and takes 8 bytes, matching putLong in write.
        long value = byteBuffer.getLong();
        // The optional value is read next, from right after the long.
        ULong optionalValue = FfiConverterOptionalULong.INSTANCE.read(byteBuffer);
        // The flag is read last through BooleanReader, matching the single byte write puts at the
        // end.
        boolean flag = BooleanReader.read(BooleanConverter.INSTANCE, byteBuffer);
        return new RecordData(value, optionalValue, flag);
    }

    @Override
    public ByValue lower(Object value) {
        return lowerToRustBuffer((RecordData) value);
    }

    public void write(@NonNull RecordData record, @NonNull ByteBuffer byteBuffer) {
        record.getClass();
        byteBuffer.getClass();
        ULongConverter.INSTANCE.getClass();
        // Written as a raw 8-byte long, which read takes back with getLong.
        byteBuffer.putLong(record.value);
        // The optional value must follow the long, the position read expects it in.
        FfiConverterOptionalULong.INSTANCE.writeValue(record.optionalValue, byteBuffer);
        BooleanConverter.INSTANCE.getClass();
        // true is stored as 1 and false as 0, in the last byte of the record.
        byteBuffer.put((byte) (record.flag ? 1 : 0));
    }

    public RecordDataConverter(int i) {}
}
