/*
 * Serializes a four-field record (RecordWithFourFields) as its fields laid end to end with no tag:
 * draft state, a string list, a text string, then a one-byte flag. write, read and allocationSize
 * go through the fields in this same order. read passes the decoded values to the constructor in
 * that order, so the constructor's parameter order must match as well. The RustBuffer lift and
 * lower paths hand this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.RecordWithFourFields;
import unnamed.BooleanReader;

public final class FfiConverterTypeRecordWithFourFields implements FfiConverterRustBuffer {
    /**
     * Shared instance; the class has no instance fields.
     */
    @NonNull
    public static final FfiConverterTypeRecordWithFourFields INSTANCE = new FfiConverterTypeRecordWithFourFields(0);

    public FfiConverterTypeRecordWithFourFields() {
    }

    @Override
    public RecordWithFourFields lift(RustBuffer.ByValue value) {
        return (RecordWithFourFields) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RecordWithFourFields) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((RecordWithFourFields) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((RecordWithFourFields) value);
    }

    @Override
    public RecordWithFourFields lift(Object value) {
        return (RecordWithFourFields) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public RecordWithFourFields liftFromRustBuffer(RustBuffer.ByValue value) {
        return (RecordWithFourFields) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull RecordWithFourFields value) {
        // Calling getClass on value makes a null argument fail with NullPointerException.
        value.getClass();
        // The draft state takes a fixed four bytes, the flag a single byte.
        FfiConverterTypeChatQuestionPageDraftState.INSTANCE.sizeOfValue(value.draftState);
        // The result of sizeOfValue above is not used; the draft state's bytes enter the total as
        // the constant 4.
        long sizeOfRepeatedFfiConverterSequenceString = FfiConverterSequenceString.INSTANCE.allocationSize(value.values) + 4;
        // Worked example: a list sized at 20 bytes and a text sized at 9 give 20 + 4 + 9 + 1 = 34
        // bytes.
        return sizeOfRepeatedFfiConverterSequenceString +
                FfiConverterString.INSTANCE.computeSize(value.text) + 1;
    }

    @NonNull
    public RecordWithFourFields liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RecordWithFourFields liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull RecordWithFourFields value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull RecordWithFourFields value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public RecordWithFourFields read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Java evaluates the arguments left to right, so the buffer is consumed as draft state,
        // values, text, then flag, the same order write uses.
        return new RecordWithFourFields(
                FfiConverterTypeChatQuestionPageDraftState.INSTANCE.read(buf),
                FfiConverterSequenceString.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf),
                BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((RecordWithFourFields) value);
    }

    public void write(@NonNull RecordWithFourFields value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        FfiConverterTypeChatQuestionPageDraftState.INSTANCE.writeValue(value.draftState, buf);
        FfiConverterSequenceString.INSTANCE.write(value.values, buf);
        FfiConverterString.INSTANCE.write(value.text, buf);
        // Stores the flag as one byte, 1 for true and 0 for false; this is the trailing 1 counted
        // in allocationSize.
        buf.put((byte) (value.flag ? 1 : 0));
    }

    /**
     * INSTANCE is built with this constructor; the argument is ignored.
     */
    public FfiConverterTypeRecordWithFourFields(int marker) {
    }
}
