/*
 * Encodes a RecordWithFlag as five consecutive parts: a pair, a detail phase, an optional skill
 * detail content, a skill row action and a one-byte enabled flag. Each part except the flag goes
 * through its own converter. allocationSize sums those parts, and read rebuilds the record by
 * consuming them in the order write emits them. The lift and lower methods pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.RecordWithFlag;

public final class FfiConverterTypeRecordWithFlag implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeRecordWithFlag INSTANCE = new FfiConverterTypeRecordWithFlag(0);

    /**
     * All lift variants hand the buffer to the shared default helper and cast the result to
     * RecordWithFlag.
     */
    @NonNull
    public RecordWithFlag liftDirect(@NonNull RustBuffer.ByValue byValue) {
        return (RecordWithFlag) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RecordWithFlag liftWrapped(@NonNull RustBuffer.ByValue byValue) {
        return (RecordWithFlag) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull RecordWithFlag recordWithFlag) {
        return lowerToRustBuffer(recordWithFlag);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull RecordWithFlag recordWithFlag) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, recordWithFlag);
    }

    @Override
    public RecordWithFlag lift(RustBuffer.ByValue byValue) {
        return (RecordWithFlag) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((RecordWithFlag) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RecordWithFlag) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((RecordWithFlag) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((RecordWithFlag) obj);
    }

    @Override
    public RecordWithFlag liftFfi(Object obj) {
        return (RecordWithFlag) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public RecordWithFlag liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (RecordWithFlag) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public FfiConverterTypeRecordWithFlag() {
    }

    public FfiConverterTypeRecordWithFlag(int ignored) {
    }

    public long allocationSize(@NonNull RecordWithFlag value) {
        value.getClass();
        // The pair, detail and optional parts vary in size, so their converters supply the sizes.
        // FfiConverterTypeDetailPhase is reached through its companion field rather than an
        // INSTANCE.
        long size = PairConverter7.INSTANCE.allocationSize(value.pair)
                + FfiConverterTypeDetailPhase.companion.allocationSize(value.detail)
                + NullableSkillDetailContentConverter.INSTANCE.allocationSize(value.optionalValue);
        // The size this call returns is not used; the fixed 5 below covers this part. For example,
        // if the pair, detail and optional parts total 30 bytes, the result is 35.
        FfiConverterTypeSkillRowAction.INSTANCE.allocationSizeOf(value.skillRow);
        // the skill row action and the one-byte flag have fixed sizes
        return size + 5L;
    }

    public void write(@NonNull RecordWithFlag value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        PairConverter7.INSTANCE.write(value.pair, buf);
        FfiConverterTypeDetailPhase.companion.write(value.detail, buf);
        NullableSkillDetailContentConverter.INSTANCE.write(value.optionalValue, buf);
        FfiConverterTypeSkillRowAction.INSTANCE.write(value.skillRow, buf);
        // The flag is the last byte of the record, with true written as 1 and false as 0.
        buf.put((byte) (value.enabled ? 1 : 0));
    }

    @Override
    @NonNull
    public RecordWithFlag read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Constructor arguments are evaluated left to right, so the reads follow write's order:
        // pair, detail, optional value, skill row, flag. Changing the order on either side breaks
        // every later field.
        return new RecordWithFlag(PairConverter7.INSTANCE.read(buf), FfiConverterTypeDetailPhase.companion.read(buf),
                NullableSkillDetailContentConverter.INSTANCE.read(buf), FfiConverterTypeSkillRowAction.INSTANCE.read(buf),
                BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }
}
