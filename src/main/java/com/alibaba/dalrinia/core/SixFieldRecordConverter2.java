/*
 * Converts SkillRow records to and from a RustBuffer, delegating each field to its own converter.
 * PairConverter7 handles key, FfiConverterString handles title and summary, StringConverter
 * handles iconUrl, FfiConverterTypeSkillRowAction handles action, and installed takes a single
 * byte. The lift and lower entry points pass the buffer and this converter to
 * FfiConverter.DefaultImpls. The class has no state beyond the shared INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.SkillRow;

/**
 * Field order on the wire is key, title, summary, iconUrl, action, installed. read, writeRecord and
 * allocationSizeOfRecord must all follow it, or bytes shift between fields.
 */
public final class SixFieldRecordConverter2 implements FfiConverterRustBuffer {
    @NonNull
    public static final SixFieldRecordConverter2 INSTANCE = new SixFieldRecordConverter2(0);

    public SixFieldRecordConverter2() {
    }

    @NonNull
    public SkillRow lift(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull SkillRow skillRow) {
        return lowerIntoRustBuffer(skillRow);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull SkillRow skillRow) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, skillRow);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillRow) o);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSizeOfRecord((SkillRow) o);
    }

    public long allocationSizeOfRecord(@NonNull SkillRow value) {
        value.getClass();
        long key = PairConverter7.INSTANCE.pairAllocationSize(value.key);
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        long plus = key + ffiConverterString.computeSize(value.title);
        long plus2 = plus + ffiConverterString.computeSize(value.summary);
        // iconUrl goes through StringConverter, not FfiConverterString, and read and writeRecord
        // use the same one, so its size must come from that converter too.
        long plus3 = plus2 + StringConverter.INSTANCE.size(value.iconUrl);
        // Its result is unused; the action is counted as 4 of the constant 5 below. Example: key
        // 12, title 9, summary 15 and iconUrl 20 give 56, so the record needs 61.
        FfiConverterTypeSkillRowAction.INSTANCE.computeSize(value.action);
        BooleanConverter.INSTANCE.getClass();
        // 4 bytes for the action enum and 1 byte for the boolean
        return plus3 + 5L;
    }

    @Override
    public SkillRow liftBuffer(RustBuffer.ByValue buffer) {
        return (SkillRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public Object liftBufferAlt(RustBuffer.ByValue buffer) {
        return (SkillRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public SkillRow liftFfi(Object o) {
        // A non-RustBuffer argument fails the cast with ClassCastException.
        return (SkillRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @NonNull
    public SkillRow liftFromRustBuffer(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    @NonNull
    public SkillRow read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Java evaluates constructor arguments left to right, so the six reads consume the buffer
        // in the documented field order; reordering the arguments reorders the reads.
        return new SkillRow(PairConverter7.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), FfiConverterTypeSkillRowAction.INSTANCE.read(buf), BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((SkillRow) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeRecord((SkillRow) o, buf);
    }

    public void writeRecord(@NonNull SkillRow value, @NonNull ByteBuffer buf) {
        // getClass() makes a null row or buffer fail with NullPointerException before any bytes go
        // out.
        value.getClass();
        buf.getClass();
        PairConverter7.INSTANCE.write(value.key, buf);
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        ffiConverterString.write(value.title, buf);
        ffiConverterString.write(value.summary, buf);
        StringConverter.INSTANCE.write(value.iconUrl, buf);
        FfiConverterTypeSkillRowAction.INSTANCE.write(value.action, buf);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // installed is written as byte 1 for true and 0 for false.
        int enabled = value.installed ? 1 : 0;
        booleanConverter.getClass();
        buf.put((byte) enabled);
    }

    public SixFieldRecordConverter2(int i) {
    }
}
