/*
 * Encodes a ChatQuestionPage as title, header, mode, options and a trailing allowsCustomInput
 * byte, and decodes the same sequence. allocationSize sums each field converter's reported size,
 * plus one byte for the flag. Lift and lower calls hand this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ChatQuestionPage;
import android.annotation.NonNull;

public final class FrameConverter implements FfiConverter {

    @NonNull
    public static final FrameConverter INSTANCE = new FrameConverter(0);

    public FrameConverter() {
    }

    public FrameConverter(int marker) {
    }

    @Override
    public ChatQuestionPage lift(RustBuffer.ByValue value) {
        return (ChatQuestionPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatQuestionPage) value);
    }

    /**
     * Casts and forwards, so a value of the wrong type throws ClassCastException.
     */
    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatQuestionPage) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatQuestionPage) value);
    }

    @Override
    public ChatQuestionPage liftFfi(Object value) {
        return (ChatQuestionPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatQuestionPage liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatQuestionPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatQuestionPage value) {
        long size = FfiConverterString.INSTANCE.computeSize(value.title);
        // header goes through StringConverter rather than FfiConverterString. Sizing it with the
        // same converter that write uses keeps the total exact.
        size = StringConverter.INSTANCE.allocationSize(value.header) + size;
        size = ChatQuestionModeConverter.INSTANCE.allocationSize(value.mode) + size;
        // Example: title 9 bytes, header 5, mode 4 and options 30 give 48 before the flag byte,
        // and 49 in total.
        size = FfiConverterSequenceTypeChatQuestionOption.INSTANCE.allocationSize(value.options) + size;
        // 1 byte for the boolean flag
        return size + 1L;
    }

    @NonNull
    public ChatQuestionPage liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatQuestionPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatQuestionPage liftFromBufferValue(@NonNull RustBuffer.ByValue value) {
        return (ChatQuestionPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull ChatQuestionPage value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRawValue(@NonNull ChatQuestionPage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatQuestionPage read(@NonNull ByteBuffer buf) {
        // Arguments are evaluated left to right, so the fields come off the buffer in write's
        // order, with the boolean read last.
        return new ChatQuestionPage(FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf),
                ChatQuestionModeConverter.INSTANCE.read(buf), FfiConverterSequenceTypeChatQuestionOption.INSTANCE.read(buf),
                BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatQuestionPage) value);
    }

    public void write(@NonNull ChatQuestionPage value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.title, buf);
        StringConverter.INSTANCE.write(value.header, buf);
        ChatQuestionModeConverter.INSTANCE.write(value.mode, buf);
        FfiConverterSequenceTypeChatQuestionOption.INSTANCE.writeList(value.options, buf);
        // The flag is written last, as 1 for true or 0 for false. This is the byte counted by the
        // + 1 in allocationSize.
        int allowsCustomInput = value.allowsCustomInput ? 1 : 0;
        buf.put((byte) allowsCustomInput);
    }
}
