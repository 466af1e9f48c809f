package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import com.alibaba.dalrinia.core.ChatQuestionRecord;
import unnamed.NonNull3;

/**
 * Converts a ChatQuestionRecord laid out as prompt string, answer string, then createdAt as an
 * 8-byte long. There is no tag or length prefix for the record itself.
 */
public final class FfiConverterChatQuestionRecord implements FfiConverter {

    public FfiConverterChatQuestionRecord() {
    }

    public FfiConverterChatQuestionRecord(int i) {
    }

    @Override
    public ChatQuestionRecord lift(RustBuffer.ByValue byValue) {
        return (ChatQuestionRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatQuestionRecord) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ChatQuestionRecord) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ChatQuestionRecord) obj);
    }

    @Override
    public ChatQuestionRecord liftFfi(Object obj) {
        return (ChatQuestionRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatQuestionRecord liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatQuestionRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull3 ChatQuestionRecord chatQuestionRecord) {
        // two strings followed by the 8-byte createdAt long
        return FfiConverterString.INSTANCE.computeSize(chatQuestionRecord.prompt) + FfiConverterString.INSTANCE.computeSize(chatQuestionRecord.answer) + 8L;
    }

    @NonNull3
    public ChatQuestionRecord liftValue(@NonNull3 RustBuffer.ByValue byValue) {
        return (ChatQuestionRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToBuffer(@NonNull3 ChatQuestionRecord chatQuestionRecord) {
        return lowerToRustBuffer(chatQuestionRecord);
    }

    @NonNull3
    public RustBuffer.ByValue lowerViaHelper(@NonNull3 ChatQuestionRecord chatQuestionRecord) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatQuestionRecord);
    }

    @NonNull3
    public ChatQuestionRecord liftFromBuffer(@NonNull3 RustBuffer.ByValue byValue) {
        return (ChatQuestionRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    @NonNull3
    public ChatQuestionRecord read(@NonNull3 ByteBuffer byteBuffer) {
        // Java evaluates constructor arguments left to right, so the reads happen in the order
        // prompt, answer, createdAt. That matches writeValue. Reordering the constructor
        // parameters or these arguments would misalign every field.
        return new ChatQuestionRecord(FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), byteBuffer.getLong());
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatQuestionRecord) obj);
    }

    /**
     * The write order must mirror read. Changing it alone makes read take answer bytes as the
     * prompt.
     */
    public void writeValue(@NonNull3 ChatQuestionRecord chatQuestionRecord, @NonNull3 ByteBuffer byteBuffer) {
        FfiConverterString.INSTANCE.write(chatQuestionRecord.prompt, byteBuffer);
        FfiConverterString.INSTANCE.write(chatQuestionRecord.answer, byteBuffer);
        byteBuffer.putLong(chatQuestionRecord.createdAt);
    }

    @NonNull3
    public static final FfiConverterChatQuestionRecord INSTANCE = new FfiConverterChatQuestionRecord(0);
}
