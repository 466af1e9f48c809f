/*
 * Encodes a SkillSearchState as a one-byte active flag followed by the text and submittedText
 * fields. text goes through FfiConverterString and submittedText through StringConverter, both on
 * write and on read. The flag is written directly as 1 or 0, while reading goes through
 * BooleanReader.readBoolean with BooleanConverter. sizeOfRecord mirrors this layout so the buffer
 * can be allocated before writing. The lift and lower overloads pass this converter to the
 * FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.SkillSearchState;

public final class RecordConverter2 implements FfiConverter {

    /**
     * Shared instance; the converter keeps no state between calls.
     */
    @NonNull
    public static final RecordConverter2 INSTANCE = new RecordConverter2(0);

    public RecordConverter2() {
    }

    @Override
    public SkillSearchState lift(RustBuffer.ByValue byValue) {
        return (SkillSearchState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object skillSearchState) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillSearchState) skillSearchState);
    }

    @Override
    public void write(Object skillSearchState, ByteBuffer byteBuffer) {
        writeRecord((SkillSearchState) skillSearchState, byteBuffer);
    }

    @Override
    public long allocationSize(Object skillSearchState) {
        return sizeOfRecord((SkillSearchState) skillSearchState);
    }

    @Override
    public SkillSearchState liftFfi(Object byValue) {
        // The argument is cast to RustBuffer.ByValue, so any other type fails with
        // ClassCastException.
        return (SkillSearchState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) byValue);
    }

    @Override
    public SkillSearchState liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (SkillSearchState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The fixed byte for active is added to the two string sizes. For example, a text needing 9
     * bytes and a submittedText needing 4 bytes give 1 + 9 + 4 = 14.
     */
    public final long sizeOfRecord(@NonNull SkillSearchState value) {
        // the boolean flag takes a single byte
        return 1L + FfiConverterString.INSTANCE.computeSize(value.text) + StringConverter.INSTANCE.size(value.submittedText);
    }

    @NonNull
    public SkillSearchState liftRecord(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public SkillSearchState liftRecordFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    /**
     * Delegates to the overridden lowerToRustBuffer, which uses the same helper as
     * lowerRecordToBuffer.
     */
    @NonNull
    public RustBuffer.ByValue lowerRecord(@NonNull SkillSearchState v) {
        return lowerToRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecordToBuffer(@NonNull SkillSearchState v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @Override
    @NonNull
    public SkillSearchState read(@NonNull ByteBuffer buf) {
        // The arguments are evaluated left to right, so the flag byte is consumed before either
        // string, matching writeRecord.
        return new SkillSearchState(BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf), FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SkillSearchState) value);
    }

    public final void writeRecord(@NonNull SkillSearchState value, @NonNull ByteBuffer buf) {
        // true is written as byte 1 and false as byte 0, and this byte must come first because
        // read takes the flag before the strings.
        buf.put((byte) (value.active ? 1 : 0));
        FfiConverterString.INSTANCE.write(value.text, buf);
        StringConverter.INSTANCE.write(value.submittedText, buf);
    }

    /**
     * The int parameter is unused; this constructor only creates INSTANCE.
     */
    public RecordConverter2(int i) {
    }
}
