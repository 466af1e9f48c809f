package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatQuestionResponse;
import android.annotation.NonNull;

/**
 * Converts ChatQuestionResponse as the toolCallId string, a 4-byte outcome, then the answers. read,
 * write and allocationSize all follow this field order.
 */
public final class ChatRecordConverter2 implements FfiConverter {
    @NonNull
    public static final ChatRecordConverter2 INSTANCE = new ChatRecordConverter2(0);

    public ChatRecordConverter2() {}

    @Override
    public ChatQuestionResponse lift(RustBuffer.ByValue value) {
        return (ChatQuestionResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatQuestionResponse) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ChatQuestionResponse) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ChatQuestionResponse) o);
    }

    @Override
    public ChatQuestionResponse liftFfi(Object o) {
        return (ChatQuestionResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatQuestionResponse liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatQuestionResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatQuestionResponse response) {
        // Example: a toolCallId of 10 bytes and answers of 6 bytes give 10 + 4 + 6 = 20.
        long questionIdSize = StringConverter.INSTANCE.allocationSize(response.toolCallId);
        // Its result is not used; the outcome is counted as a constant instead.
        FfiConverterChatQuestionOutcome.INSTANCE.sizeOf(response.outcome);
        // the outcome takes a fixed 4 bytes
        return FfiConverterSequenceTypeChatQuestionAnswer.INSTANCE.computeSize(response.answers) + (questionIdSize + 4L);
    }

    @NonNull
    public ChatQuestionResponse liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatQuestionResponse liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatQuestionResponse response) {
        return lowerToRustBuffer(response);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ChatQuestionResponse response) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, response);
    }

    @Override
    @NonNull
    public ChatQuestionResponse read(@NonNull ByteBuffer buffer) {
        // Java evaluates constructor arguments left to right, so the three reads consume
        // toolCallId, outcome and answers in the order write puts them.
        return new ChatQuestionResponse(StringConverter.INSTANCE.read(buffer),
                FfiConverterChatQuestionOutcome.INSTANCE.read(buffer), FfiConverterSequenceTypeChatQuestionAnswer.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ChatQuestionResponse) o);
    }

    public void write(@NonNull ChatQuestionResponse response, @NonNull ByteBuffer buffer) {
        // Swapping any two of these lines makes write disagree with read.
        StringConverter.INSTANCE.write(response.toolCallId, buffer);
        FfiConverterChatQuestionOutcome.INSTANCE.write(response.outcome, buffer);
        FfiConverterSequenceTypeChatQuestionAnswer.INSTANCE.writeTo(response.answers, buffer);
    }

    public ChatRecordConverter2(int marker) {}
}
