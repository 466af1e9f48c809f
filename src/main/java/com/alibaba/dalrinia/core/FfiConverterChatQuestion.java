/*
 * Serializes ChatQuestionDraft records field by field: a 4-byte page index, the pages list through
 * FfiConverterSequenceRecordB, the primary action through FfiConverterChatQuestionPrimaryAction,
 * then three one-byte flags. writeValue, read and allocationSizeOf must agree on this order and
 * these sizes, because read rebuilds each field only from its position in the buffer. The lift and
 * lower methods delegate to FfiConverter.DefaultImpls with this converter, which sizes and fills a
 * buffer through allocationSize and write and rebuilds the record through read.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ChatQuestionDraft;
import unnamed.RecordWithFourFields;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadInt;
import unnamed.FfiReadLong;
import android.annotation.NonNull;

public final class FfiConverterChatQuestion implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterChatQuestion INSTANCE = new FfiConverterChatQuestion(0);

    public long allocationSizeOf(@NonNull ChatQuestionDraft chatQuestionDraft) {
        // The size is computed as the pages size, plus the action size, plus 4 for the index and 1
        // for each of the three flags. For example, 20 bytes of pages and a 4-byte action give 20
        // + 4 + 4 + 3 = 31 bytes.
        long calculateSize = FfiConverterSequenceRecordB.INSTANCE.calculateSize(chatQuestionDraft.pages);
        calculateSize += FfiConverterChatQuestionPrimaryAction.INSTANCE.enumAllocationSize(chatQuestionDraft.primaryAction);
        // 4 bytes for the page index, one byte per flag
        return calculateSize + ((long) 4) + ((long) 1) + ((long) 1) + ((long) 1);
    }

    public void writeValue(@NonNull ChatQuestionDraft chatQuestionDraft, @NonNull ByteBuffer byteBuffer) {
        UIntConverter uIntConverter = UIntConverter.INSTANCE;
        int currentPageIndex = chatQuestionDraft.currentPageIndex;
        uIntConverter.getClass();

        // The page index goes first as a raw int, and read takes it first with getInt.
        byteBuffer.putInt(currentPageIndex);
        // The pages list and then the action follow the index. Each is written by its own
        // converter, which decides its own length.
        FfiConverterSequenceRecordB.INSTANCE.write(chatQuestionDraft.pages, byteBuffer);
        FfiConverterChatQuestionPrimaryAction.INSTANCE.writeEnum(chatQuestionDraft.primaryAction, byteBuffer);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        boolean canGoPrevious = chatQuestionDraft.canGoPrevious;
        booleanConverter.getClass();

        // Each flag is a single byte, 1 for true and 0 for false. The flags are written in the
        // order canGoPrevious, canGoNext, isSubmitting.
        byteBuffer.put((byte) (canGoPrevious ? 1 : 0));
        boolean canGoNext = chatQuestionDraft.canGoNext;
        booleanConverter.getClass();

        byteBuffer.put((byte) (canGoNext ? 1 : 0));
        boolean isSubmitting = chatQuestionDraft.isSubmitting;
        booleanConverter.getClass();

        byteBuffer.put((byte) (isSubmitting ? 1 : 0));
    }

    @Override
    @NonNull
    public ChatQuestionDraft read(@NonNull ByteBuffer byteBuffer) {
        // The reads run in exactly the order writeValue uses. Moving any of them shifts every
        // later field onto the wrong bytes.
        int currentPageIndex = byteBuffer.getInt();
        List<RecordWithFourFields> pages = FfiConverterSequenceRecordB.INSTANCE.read(byteBuffer);
        ChatQuestionPrimaryAction primaryAction = FfiConverterChatQuestionPrimaryAction.INSTANCE.read(byteBuffer);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // The three flags are read back in their written order, one byte each as counted in
        // allocationSizeOf, and then passed to the constructor in that same order.
        boolean canGoPrevious = FfiReadBoolean.read(booleanConverter, byteBuffer);
        boolean canGoNext = FfiReadInt.read(byteBuffer, booleanConverter);
        boolean isSubmitting = FfiReadLong.read(byteBuffer, booleanConverter);
        return new ChatQuestionDraft(currentPageIndex, pages, primaryAction, canGoPrevious, canGoNext, isSubmitting);
    }

    public FfiConverterChatQuestion() {
    }

    public FfiConverterChatQuestion(int i) {
    }

    @Override
    public ChatQuestionDraft lift(RustBuffer.ByValue value) {
        return (ChatQuestionDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatQuestionDraft) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ChatQuestionDraft) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // Unlike the enum converters, this size depends on the value, because the pages list
        // varies in length.
        return allocationSizeOf((ChatQuestionDraft) obj);
    }

    @Override
    public Object liftObject(Object obj) {
        return (ChatQuestionDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatQuestionDraft liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatQuestionDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatQuestionDraft liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatQuestionDraft liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatQuestionDraft chatQuestionDraft) {
        return lowerIntoRustBuffer(chatQuestionDraft);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatQuestionDraft chatQuestionDraft) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatQuestionDraft);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((ChatQuestionDraft) obj);
    }
}
