/*
 * Serializes ChatSkippedListeningAttachment as two consecutive parts: the candidate, through
 * FfiConverterSixFieldRecord, followed by the reason, through
 * FfiConverterTypeChatListeningAttachmentSkipReason. writeValue and read handle the parts in the
 * same order, and allocationSizeOf tells FfiConverter.DefaultImpls how many bytes to reserve
 * before writing. The lift and lower methods all pass this converter to DefaultImpls. The static
 * block creates the shared INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatSkippedListeningAttachment;
import android.annotation.NonNull;

public final class FfiConverterRecordPair2 implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterRecordPair2 INSTANCE;

    @Override
    public long allocationSize(Object obj) {
        // The size varies with the candidate record, so it is computed per value rather than
        // fixed.
        return allocationSizeOf((ChatSkippedListeningAttachment) obj);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((ChatSkippedListeningAttachment) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ChatSkippedListeningAttachment) obj, byteBuffer);
    }

    public long allocationSizeOf(@NonNull ChatSkippedListeningAttachment chatSkippedListeningAttachment) {
        // The candidate's size comes from its own converter. The size computed for the reason is
        // discarded, and a fixed 4 bytes is counted for it instead. For example, a 40-byte
        // candidate gives a total of 44.
        long allocationSize = FfiConverterSixFieldRecord.INSTANCE.allocationSize(chatSkippedListeningAttachment.candidate);
        FfiConverterTypeChatListeningAttachmentSkipReason.INSTANCE.allocationSize(chatSkippedListeningAttachment.reason);
        return allocationSize + ((long) 4);
    }

    public FfiConverterRecordPair2() {
    }

    public FfiConverterRecordPair2(int i) {
    }

    @Override
    public ChatSkippedListeningAttachment lift(RustBuffer.ByValue value) {
        return (ChatSkippedListeningAttachment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatSkippedListeningAttachment) obj);
    }

    @Override
    public Object liftObject(Object obj) {
        return (ChatSkippedListeningAttachment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatSkippedListeningAttachment liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatSkippedListeningAttachment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatSkippedListeningAttachment liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatSkippedListeningAttachment liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatSkippedListeningAttachment chatSkippedListeningAttachment) {
        return lowerIntoRustBuffer(chatSkippedListeningAttachment);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatSkippedListeningAttachment chatSkippedListeningAttachment) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatSkippedListeningAttachment);
    }

    @Override
    @NonNull
    public ChatSkippedListeningAttachment read(@NonNull ByteBuffer byteBuffer) {
        // Java evaluates the constructor arguments left to right, so the candidate is read before
        // the reason, matching the write order.
        return new ChatSkippedListeningAttachment(FfiConverterSixFieldRecord.INSTANCE.read(byteBuffer), FfiConverterTypeChatListeningAttachmentSkipReason.INSTANCE.read(byteBuffer));
    }

    public void writeValue(@NonNull ChatSkippedListeningAttachment chatSkippedListeningAttachment, @NonNull ByteBuffer byteBuffer) {
        // The candidate must go before the reason, because read takes the bytes in this order and
        // nothing in the data marks where one part ends.
        FfiConverterSixFieldRecord.INSTANCE.write(chatSkippedListeningAttachment.candidate, byteBuffer);
        FfiConverterTypeChatListeningAttachmentSkipReason.INSTANCE.write(chatSkippedListeningAttachment.reason, byteBuffer);
    }

    static {
        INSTANCE = new FfiConverterRecordPair2(0);
    }
}
