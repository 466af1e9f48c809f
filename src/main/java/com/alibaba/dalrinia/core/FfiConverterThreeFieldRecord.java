/*
 * Serialises a ChatQuestionAnswer as questionTitle, selectedOptionKeys and customText, in that
 * order. The two strings go through FfiConverterString and the option keys through
 * FfiConverterSequenceString. allocationSize, write and read name the same three converters in the
 * same order. The size depends on the contents, so allocationSize returns a sum rather than a
 * constant. The typed lift and lower entry points cast and delegate to FfiConverter.DefaultImpls,
 * and the untyped overrides cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatQuestionAnswer;
import android.annotation.NonNull;

public final class FfiConverterThreeFieldRecord implements FfiConverter {
    @NonNull
    public static final FfiConverterThreeFieldRecord INSTANCE = new FfiConverterThreeFieldRecord(0);

    public FfiConverterThreeFieldRecord() {
    }

    public Object a(RustBuffer.ByValue value) {
        return (ChatQuestionAnswer) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public RustBuffer.ByValue b(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatQuestionAnswer) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatQuestionAnswer) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Passes through the typed overload's value-dependent sum rather than a fixed number.
        return allocationSize((ChatQuestionAnswer) value);
    }

    public Object e(Object value) {
        return (ChatQuestionAnswer) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    public Object f(RustBuffer.ByValue value) {
        return (ChatQuestionAnswer) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatQuestionAnswer value) {
        value.getClass();
        // One term per field, using the same three converters as write; a field added to
        // ChatQuestionAnswer needs a term here as well as in read and write.
        return FfiConverterString.INSTANCE.computeSize(value.questionTitle) + FfiConverterSequenceString.INSTANCE.allocationSize(value.selectedOptionKeys) + FfiConverterString.INSTANCE.computeSize(value.customText);
    }

    @NonNull
    public ChatQuestionAnswer lift(@NonNull RustBuffer.ByValue value) {
        return (ChatQuestionAnswer) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatQuestionAnswer liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ChatQuestionAnswer) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatQuestionAnswer value) {
        return b(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatQuestionAnswer value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatQuestionAnswer read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Arguments evaluate left to right, so questionTitle, the option keys and customText are
        // read in write's order and land in the matching constructor positions.
        return new ChatQuestionAnswer(FfiConverterString.INSTANCE.read(buf), FfiConverterSequenceString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return b((ChatQuestionAnswer) value);
    }

    /**
     * Same order as read. Both string fields use FfiConverterString, and switching either one also
     * means changing read and allocationSize.
     */
    public void write(@NonNull ChatQuestionAnswer value, @NonNull ByteBuffer buf) {
        value.getClass();
        // Both arguments are checked before anything is written, so a null value or buffer throws
        // before any bytes reach the buffer.
        buf.getClass();
        FfiConverterString.INSTANCE.write(value.questionTitle, buf);
        FfiConverterSequenceString.INSTANCE.write(value.selectedOptionKeys, buf);
        FfiConverterString.INSTANCE.write(value.customText, buf);
    }

    public FfiConverterThreeFieldRecord(int i) {
    }
}
