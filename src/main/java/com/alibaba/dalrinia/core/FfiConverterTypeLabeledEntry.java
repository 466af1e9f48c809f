/*
 * Encodes a LabeledEntry as an 8-byte id, then the label in FfiConverterString's encoding, then a
 * single flag byte, and decodes the same layout in the same order. allocationSize adds up those
 * parts. The lift and lower entry points route through FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.LabeledEntry;
import android.annotation.NonNull;

public final class FfiConverterTypeLabeledEntry implements FfiConverterRustBuffer {
    /**
     * Shared, stateless instance; the int argument of its constructor is ignored.
     */
    @NonNull
    public static final FfiConverterTypeLabeledEntry INSTANCE = new FfiConverterTypeLabeledEntry(0);

    public FfiConverterTypeLabeledEntry() {
    }

    /**
     * Example: a label that FfiConverterString sizes at 10 bytes gives 10 + 9 = 19.
     */
    public long allocationSize(@NonNull LabeledEntry value) {
        value.getClass();
        // 8 bytes for the id and 1 byte for the flag
        return FfiConverterString.INSTANCE.allocationSize(value.label) + 9L;
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull LabeledEntry value) {
        return lowerIntoRustBuffer(value);
    }

    public void write(@NonNull LabeledEntry value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The field order here (id, label, flag) is the order read expects.
        buf.putLong(value.id);
        FfiConverterString.INSTANCE.write(value.label, buf);
        // starred is stored as a single byte, 1 for true and 0 for false.
        buf.put((byte) (value.starred ? 1 : 0));
    }

    @Override
    @NonNull
    public LabeledEntry read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Java evaluates constructor arguments left to right, so the id, label and flag are
        // consumed in the order write put them. Swapping the arguments would misread the buffer.
        return new LabeledEntry(buf.getLong(), FfiConverterString.INSTANCE.read(buf), BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((LabeledEntry)o);
    }


    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((LabeledEntry)o);
    }

    @Override
    public LabeledEntry lift(Object o) {
        return (LabeledEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
    }

    @Override
    public LabeledEntry lift(RustBuffer.ByValue value) {
        return (LabeledEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LabeledEntry) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((LabeledEntry) o, buf);
    }

    @Override
    public LabeledEntry liftFromRustBuffer(RustBuffer.ByValue value) {
        return (LabeledEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public LabeledEntry liftValue(@NonNull RustBuffer.ByValue value) {
        return (LabeledEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public LabeledEntry liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (LabeledEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull LabeledEntry value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public FfiConverterTypeLabeledEntry(int i) {
    }
} /* class FfiConverterTypeLabeledEntry */
