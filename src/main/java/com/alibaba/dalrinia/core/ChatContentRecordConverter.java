/*
 * Serializes a ChatContentRenderPage record to and from a ByteBuffer as eleven fields in one fixed
 * order: display state, item id string, a long, kind, completeness, attachment coverage, fragment
 * list, optional prompt outcome, a second string, a second completeness and the user message copy.
 * write emits that order, read consumes it, and allocationSize adds up the bytes that sequence
 * needs. Each field goes to its own converter's INSTANCE. The lift and lower methods pass this
 * converter with the RustBuffer to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ChatContentRenderFragment;
import unnamed.ChatContentRenderPage;
import android.annotation.NonNull;

public final class ChatContentRecordConverter implements FfiConverterRustBuffer {
    /**
     * Shared instance; the class has no fields, so one object can serve every caller.
     */
    @NonNull
    public static final ChatContentRecordConverter INSTANCE = new ChatContentRecordConverter(0);

    public ChatContentRecordConverter() {}

    @Override
    public ChatContentRenderPage lift(RustBuffer.ByValue value) {
        return (ChatContentRenderPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentRenderPage) value);
    }

    /**
     * The Object overloads cast and forward to the typed methods below, so a value of any other
     * type fails with ClassCastException.
     */
    @Override
    public void write(Object value, ByteBuffer buffer) {
        write((ChatContentRenderPage) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatContentRenderPage) value);
    }

    /**
     * All three lift entry points make the same DefaultImpls call, so they give the same result
     * for the same buffer.
     */
    @Override
    public ChatContentRenderPage lift(Object value) {
        return (ChatContentRenderPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatContentRenderPage liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatContentRenderPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Adds the nested converter sizes to the fixed bytes. Example: display state 6, itemId 10,
     * fragments 30, userDelivery 1, userClientTurnId 5 and userCopy 12 give 6 + 10 + 20 + 30 + 1 +
     * 5 + 4 + 12 = 88. write needs at least this many bytes remaining, or ByteBuffer throws
     * BufferOverflowException.
     */
    public long allocationSize(@NonNull ChatContentRenderPage page) {
        long displayStateSize = FfiConverterTypeChatMessageDisplayState.INSTANCE.allocationSize(page.displayState);
        long size = StringConverter.INSTANCE.allocationSize(page.itemId) + displayStateSize;
        ChatContentItemKindConverter.INSTANCE.allocationSize(page.kind);
        FfiConverterTypeChatContentCompleteness completenessConverter = FfiConverterTypeChatContentCompleteness.INSTANCE;
        completenessConverter.allocationSize(page.completeness);
        FfiConverterTypeChatContentAttachmentCoverage.INSTANCE.allocationSize(page.attachmentCoverage);
        // 8 bytes for the long field plus 4 bytes for each of the three enum tags
        long withFragments = FfiConverterSequenceChatContentRenderFragment.INSTANCE.allocationSize(page.fragments) + (size + 20L);
        long withInfo = FfiConverterOptionalChatPromptOutcome.INSTANCE.allocationSize(page.userDelivery) + withFragments;
        long withLabel = StringConverter.INSTANCE.allocationSize(page.userClientTurnId) + withInfo;
        completenessConverter.allocationSize(page.userCopyCompleteness);
        // 4 more bytes for the second completeness tag
        return FfiConverterChatUserMessageCopy.INSTANCE.allocationSize(page.userCopy) + (withLabel + 4L);
    }

    @NonNull
    public ChatContentRenderPage liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatContentRenderPage liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull ChatContentRenderPage page) {
        return lowerIntoRustBuffer(page);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatContentRenderPage page) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, page);
    }

    /**
     * Fields must be read in exactly the order write puts them; reading one out of place shifts
     * every later field and yields wrong values or a buffer underflow.
     */
    @Override
    @NonNull
    public ChatContentRenderPage read(@NonNull ByteBuffer buffer) {
        ChatMessageDisplayState displayState = FfiConverterTypeChatMessageDisplayState.INSTANCE.read(buffer);
        String messageId = StringConverter.INSTANCE.read(buffer);
        // Relative getLong takes 8 bytes, matching putLong in write and the 8 counted in
        // allocationSize.
        long revision = buffer.getLong();
        ChatContentItemKind kind = ChatContentItemKindConverter.INSTANCE.read(buffer);
        FfiConverterTypeChatContentCompleteness completenessConverter = FfiConverterTypeChatContentCompleteness.INSTANCE;
        ChatContentCompleteness completeness = completenessConverter.read(buffer);
        ChatContentAttachmentCoverage coverage = FfiConverterTypeChatContentAttachmentCoverage.INSTANCE.read(buffer);
        List<ChatContentRenderFragment> fragments = FfiConverterSequenceChatContentRenderFragment.INSTANCE.read(buffer);
        ChatPromptOutcome2 info = FfiConverterOptionalChatPromptOutcome.INSTANCE.read(buffer);
        String label = StringConverter.INSTANCE.read(buffer);
        // The second completeness value uses the same converter and matches the extra 4 bytes
        // counted in allocationSize.
        ChatContentCompleteness attachmentCompleteness = completenessConverter.read(buffer);
        Content renderState = FfiConverterChatUserMessageCopy.INSTANCE.read(buffer);
        return new ChatContentRenderPage(displayState, messageId, revision, kind, completeness, coverage, fragments, info, label, attachmentCompleteness, renderState);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatContentRenderPage) value);
    }

    /**
     * Writes from the buffer's current position in the order read expects. Any added, removed or
     * reordered field has to change in write, read and allocationSize together.
     */
    public void write(@NonNull ChatContentRenderPage page, @NonNull ByteBuffer buffer) {
        FfiConverterTypeChatMessageDisplayState.INSTANCE.write(page.displayState, buffer);
        StringConverter.INSTANCE.write(page.itemId, buffer);
        buffer.putLong(page.position);
        ChatContentItemKindConverter.INSTANCE.write(page.kind, buffer);
        FfiConverterTypeChatContentCompleteness completenessConverter = FfiConverterTypeChatContentCompleteness.INSTANCE;
        completenessConverter.write(page.completeness, buffer);
        FfiConverterTypeChatContentAttachmentCoverage.INSTANCE.write(page.attachmentCoverage, buffer);
        FfiConverterSequenceChatContentRenderFragment.INSTANCE.write(page.fragments, buffer);
        FfiConverterOptionalChatPromptOutcome.INSTANCE.write(page.userDelivery, buffer);
        StringConverter.INSTANCE.write(page.userClientTurnId, buffer);
        completenessConverter.write(page.userCopyCompleteness, buffer);
        FfiConverterChatUserMessageCopy.INSTANCE.write(page.userCopy, buffer);
    }

    public ChatContentRecordConverter(int unused) {}
}
