package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.RecordPair3;

/**
 * Converts RecordPair3 to and from its buffer form: the strings first and second, written back to
 * back with no tag or separator between them.
 */
public final class FfiConverterTypeRecordPair3 implements FfiConverter {
    /**
     * The converter has no fields, so this one shared instance serves every call.
     */
    @NonNull3
    public static final FfiConverterTypeRecordPair3 INSTANCE = new FfiConverterTypeRecordPair3(0);

    public FfiConverterTypeRecordPair3() {
    }

    @Override
    public RecordPair3 lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RecordPair3) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeRecord((RecordPair3) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOfRecord((RecordPair3) obj);
    }

    @Override
    public RecordPair3 liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, byValue);
    }

    /**
     * Must equal what writeRecord puts in the buffer, the two string sizes summed. getClass
     * rejects a null record with a NullPointerException.
     */
    public long sizeOfRecord(@NonNull3 RecordPair3 recordPair3) {
        recordPair3.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        return ffiConverterString.computeSize(recordPair3.first) + ffiConverterString.computeSize(recordPair3.second);
    }

    @NonNull3
    public RecordPair3 liftTyped(@NonNull3 RustBuffer.ByValue bv) {
        return (RecordPair3) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull3
    public RecordPair3 liftTypedRaw(@NonNull3 RustBuffer.ByValue bv) {
        return (RecordPair3) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull3
    public RustBuffer.ByValue lowerTyped(@NonNull3 RecordPair3 recordPair3) {
        return lowerToRustBuffer(recordPair3);
    }

    @NonNull3
    public RustBuffer.ByValue lowerTypedRaw(@NonNull3 RecordPair3 recordPair3) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, recordPair3);
    }

    @Override
    @NonNull3
    public RecordPair3 read(@NonNull3 ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Java evaluates constructor arguments left to right, so the first string read becomes
        // first. Swapping the reads would swap the fields.
        return new RecordPair3(FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((RecordPair3) obj);
    }

    public void writeRecord(@NonNull3 RecordPair3 recordPair3, @NonNull3 ByteBuffer byteBuffer) {
        recordPair3.getClass();
        byteBuffer.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // first is written before second, the same order read consumes them.
        ffiConverterString.write(recordPair3.first, byteBuffer);
        ffiConverterString.write(recordPair3.second, byteBuffer);
    }

    public FfiConverterTypeRecordPair3(int i) {
    }
}
