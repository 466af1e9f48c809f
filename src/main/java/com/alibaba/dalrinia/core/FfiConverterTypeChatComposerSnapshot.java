/*
 * Serializes a ChatComposerSnapshot as a fixed sequence of fields, each using its own converter or
 * a raw ByteBuffer put. read rebuilds the snapshot by reading fields in that same order, and write
 * emits them in that order. allocationSize adds up the variable-length parts and adds constants
 * for fixed-width parts, so the size it reports must cover exactly what write puts. Adding,
 * removing or reordering a field means changing all three methods together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatComposerSnapshot;
import android.annotation.NonNull;

public final class FfiConverterTypeChatComposerSnapshot implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatComposerSnapshot INSTANCE = new FfiConverterTypeChatComposerSnapshot(0);

    public FfiConverterTypeChatComposerSnapshot() {
    }

    @Override
    public ChatComposerSnapshot lift(RustBuffer.ByValue value) {
        return (ChatComposerSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerSnapshot) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatComposerSnapshot) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatComposerSnapshot) value);
    }

    @Override
    public Object liftObject(Object value) {
        return (ChatComposerSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatComposerSnapshot liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatComposerSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatComposerSnapshot liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatComposerSnapshot liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatComposerSnapshot value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerWithHelper(@NonNull ChatComposerSnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * The total is draftContent + 8 + revision + draftText + context + 8 + submissionPhase +
     * submissionFailure + 16 + attachments + 4 + effects, where the named terms come from their
     * converters.
     */
    public long allocationSize(@NonNull ChatComposerSnapshot value) {
        // Fixed-width fields (longs, enum tags and the uint) are added as constants.
        long draftSize = NullableValueConverter.INSTANCE.allocationSize(value.draftContent);
        FfiConverterString stringConverter = FfiConverterString.INSTANCE;
        // The 8 added here is the draftRevision long that write puts right after draftContent.
        long size = stringConverter.computeSize(value.revision) + (draftSize + 8L);
        size = stringConverter.computeSize(value.draftText) + size;
        size = ChatComposerContextConverter.INSTANCE.allocationSize(value.context) + size;
        // The results of this call and the next are not used; the size grows by the constant 8
        // added on the line after.
        ChatComposerStateConverter.INSTANCE.allocationSize(value.realtime);
        ChatComposerTurnStateConverter.INSTANCE.allocationSize(value.turn);
        // submissionPhase is variable-sized, so its converter's size is added.
        size = SubmissionConverter.INSTANCE.allocationSize(value.submissionPhase) + (size + 8L);
        size = FfiConverterOptionalChatComposerFailure.INSTANCE.allocationSize(value.submissionFailure) + size;
        // These two results are also discarded; the constant 16 added with attachments includes
        // the 8-byte queueCapacity long.
        FfiConverterChatComposerSubmissionDecision.INSTANCE.allocationSize(value.submissionDecision);
        FfiConverterTypeChatComposerQueueCapability.INSTANCE.allocationSize(value.queueCapability);
        size = ChatComposerAttachmentListConverter.INSTANCE.allocationSize(value.attachments) + (size + 16L);
        // The 4 is the remainingSelectableAttachments int, and effects is the last field, so it is
        // added last.
        return FfiConverterSequenceTypeChatComposerEffect.INSTANCE.allocationSize(value.effects) + (size + 4L);
    }

    @Override
    @NonNull
    public ChatComposerSnapshot read(@NonNull ByteBuffer bytebuf) {
        // Java evaluates constructor arguments left to right, so this argument list is the read
        // order; it must match the field order in write, since the buffer has no field markers.
        return new ChatComposerSnapshot(NullableValueConverter.INSTANCE.read(bytebuf),
                bytebuf.getLong(), FfiConverterString.INSTANCE.read(bytebuf), FfiConverterString.INSTANCE.read(bytebuf), ChatComposerContextConverter.INSTANCE.read(bytebuf), ChatComposerStateConverter.INSTANCE.read(bytebuf),
                ChatComposerTurnStateConverter.INSTANCE.read(bytebuf), SubmissionConverter.INSTANCE.read(bytebuf), FfiConverterOptionalChatComposerFailure.INSTANCE.read(bytebuf), FfiConverterChatComposerSubmissionDecision.INSTANCE.read(bytebuf),
                bytebuf.getLong(), FfiConverterTypeChatComposerQueueCapability.INSTANCE.read(bytebuf), ChatComposerAttachmentListConverter.INSTANCE.read(bytebuf), bytebuf.getInt(),
                FfiConverterSequenceTypeChatComposerEffect.INSTANCE.read(bytebuf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatComposerSnapshot) value);
    }

    public void write(@NonNull ChatComposerSnapshot value, @NonNull ByteBuffer buf) {
        // Each field after this one is positioned only by the bytes written before it.
        NullableValueConverter.INSTANCE.writeValue(value.draftContent, buf);
        buf.putLong(value.draftRevision);
        FfiConverterString.INSTANCE.write(value.revision, buf);
        FfiConverterString.INSTANCE.write(value.draftText, buf);
        ChatComposerContextConverter.INSTANCE.writeInto(value.context, buf);
        ChatComposerStateConverter.INSTANCE.writeState(value.realtime, buf);
        ChatComposerTurnStateConverter.INSTANCE.writeValue(value.turn, buf);
        SubmissionConverter.INSTANCE.write(value.submissionPhase, buf);
        FfiConverterOptionalChatComposerFailure.INSTANCE.writeOptional(value.submissionFailure, buf);
        FfiConverterChatComposerSubmissionDecision.INSTANCE.writeTo(value.submissionDecision, buf);
        // The raw long and int puts here are the fixed-width parts that allocationSize covers with
        // constants.
        buf.putLong(value.queueCapacity);
        FfiConverterTypeChatComposerQueueCapability.INSTANCE.write(value.queueCapability, buf);
        ChatComposerAttachmentListConverter.INSTANCE.write(value.attachments, buf);
        buf.putInt(value.remainingSelectableAttachments);
        FfiConverterSequenceTypeChatComposerEffect.INSTANCE.writeList(value.effects, buf);
    }

    public FfiConverterTypeChatComposerSnapshot(int i) {
    }
}
