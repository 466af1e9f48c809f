/*
 * Encodes a ScheduledTaskDraft as a fixed sequence of fields. These are an 8-byte task id, a
 * 4-byte attachment count, several one-byte flags, and nested records, strings, lists and sealed
 * values handled by other converters. read, writeFields and allocationSize walk the fields in the
 * same order and must keep doing so, because nothing in the stream marks where one field ends
 * besides each converter's own format. Two string converters are in use, FfiConverterString and
 * StringConverter, and each field must use the same one on all three paths. The lift and lower
 * methods pass RustBuffer.ByValue values through the FfiConverter default implementations.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BooleanReader;
import unnamed.DraftFile;
import unnamed.DraftUpload;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadInt;
import unnamed.FfiReadLong;
import unnamed.ModelOption;
import android.annotation.NonNull;
import unnamed.ScheduledConnectorSelectionView;
import unnamed.ScheduledInstructionView;
import unnamed.ScheduledTaskDraft;

public final class FfiConverterTypeWorkspaceState implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeWorkspaceState INSTANCE;

    static {
        // Built in the static initializer through the int overload; the class has no fields.
        FfiConverterTypeWorkspaceState inst = new FfiConverterTypeWorkspaceState(0);
        INSTANCE = inst;
    }

    public FfiConverterTypeWorkspaceState() {
    }

    @Override
    public ScheduledTaskDraft lift(RustBuffer.ByValue v) {
        // All lift variants share the same default routine, so decoding changes go in read.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, v);
    }

    @NonNull
    public ScheduledTaskDraft liftValue(@NonNull RustBuffer.ByValue rustBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @Override
    public ScheduledTaskDraft liftFfi(Object value) {
        // The cast throws ClassCastException if value is not a RustBuffer.ByValue.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public ScheduledTaskDraft liftViaGeneric(@NonNull RustBuffer.ByValue rustBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledTaskDraft scheduledTaskDraft) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, scheduledTaskDraft);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        // The cast means lowering anything but a ScheduledTaskDraft throws ClassCastException.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledTaskDraft) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerViaGeneric(@NonNull ScheduledTaskDraft scheduledTaskDraft) {
        return lowerToRustBuffer(scheduledTaskDraft);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeFields((ScheduledTaskDraft) value, buf);
    }

    @Override
    @NonNull
    public ScheduledTaskDraft read(@NonNull ByteBuffer buf) {
        // Reads run strictly in writeFields order; each call advances the shared buffer, so one
        // misplaced read shifts every field after it.
        long taskId = buf.getLong();
        TaskRef source = FfiConverterTypeTaskEditorSource.INSTANCE.read(buf);
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        String name = ffiConverterString.read(buf);
        String instruction = ffiConverterString.read(buf);
        ScheduledInstructionView instructionEditor = FfiConverterRecordLongString.INSTANCE.read(buf);
        // The attachment count is a raw signed 4-byte int, and the flag byte right after it is
        // resourceSelectionPending.
        int remainingAttachmentCount = buf.getInt();
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        boolean resourceSelectionPending = BooleanReader.read(booleanConverter, buf);
        Schedule rule = FfiConverterTypeScheduledTimeRule.INSTANCE.read(buf);
        // uriConverter holds StringConverter.INSTANCE. intervalMinutesText and modelMode go
        // through it, while timeZone, read between them, uses FfiConverterString, the same split
        // writeFields and allocationSize keep.
        StringConverter uriConverter = StringConverter.INSTANCE;
        String intervalMinutesText = uriConverter.read(buf);
        String timeZone = ffiConverterString.read(buf);
        String modelMode = uriConverter.read(buf);
        List<ModelOption> models = ScheduledModelOptionSequenceConverter.INSTANCE.read(buf);
        // modelsLoading is a single byte sitting between the model list and the optional error
        // kind.
        boolean modelsLoading = BooleanReader.read(booleanConverter, buf);
        ErrorKind modelFailure = FfiConverterOptionalErrorKind.INSTANCE.read(buf);
        List<DraftFile> files = FfiConverterSequenceScheduleFile.INSTANCE.read(buf);
        List<DraftUpload> uploads = ScheduledUploadViewListConverter.INSTANCE.read(buf);
        List<String> connectors = FfiConverterSequenceString.INSTANCE.read(buf);
        List<ScheduledConnectorSelectionView> selectedConnectorViews = FfiConverterSequenceScheduledConnectorSelectionView.INSTANCE.read(buf);
        // triggerEditSupport and targetEditSupport share one SealedVariantConverter and are read
        // back to back, trigger first.
        SealedVariantConverter sealedVariantConverter = SealedVariantConverter.INSTANCE;
        ScheduleEditAvailability triggerEditSupport = sealedVariantConverter.read(buf);
        ScheduleEditAvailability targetEditSupport = sealedVariantConverter.read(buf);
        // The five trailing flags are read through several helpers sharing one BooleanConverter,
        // and their order must match the five bytes writeFields puts after the sealed values.
        boolean dirty = FfiReadBoolean.read(booleanConverter, buf);
        boolean submitting = FfiReadInt.read(buf, booleanConverter);
        boolean canSubmit = FfiReadInt.read(buf, booleanConverter);
        boolean canReset = FfiReadInt.read(buf, booleanConverter);
        boolean discardConfirmation = FfiReadLong.read(buf, booleanConverter);
        // issues is the last field, so the draft's bytes end with it.
        List<ScheduledDraftIssue> issues = FfiConverterSequenceTypeScheduledDraftIssue.INSTANCE.read(buf);
        // The constructor receives the decoded values in exactly the order they were read.
        return new ScheduledTaskDraft(taskId, source, name, instruction, instructionEditor, remainingAttachmentCount, resourceSelectionPending, rule, intervalMinutesText, timeZone, modelMode, models, modelsLoading, modelFailure, files, uploads, connectors, selectedConnectorViews, triggerEditSupport, targetEditSupport, dirty, submitting, canSubmit, canReset, discardConfirmation, issues);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ScheduledTaskDraft) value);
    }

    /**
     * Fixed-size parts total 19 bytes: 8 for taskId, 5 for the count and resourceSelectionPending,
     * 1 for modelsLoading and 5 for the trailing flags. Everything else is what the nested
     * converters report, so a draft whose variable parts sum to 200 bytes needs 219.
     */
    public long allocationSize(@NonNull ScheduledTaskDraft scheduledTaskDraft) {
        // 8 bytes for the task id
        long size = FfiConverterTypeTaskEditorSource.INSTANCE.allocationSize(scheduledTaskDraft.source) + 8L;
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        size = ffiConverterString.allocationSize(scheduledTaskDraft.name) + size;
        size = ffiConverterString.allocationSize(scheduledTaskDraft.instruction) + size;
        size = FfiConverterRecordLongString.INSTANCE.allocationSize(scheduledTaskDraft.instructionEditor) + size;
        // 4-byte attachment count and one flag byte
        size = FfiConverterTypeScheduledTimeRule.INSTANCE.allocationSize(scheduledTaskDraft.rule) + (size + 5L);
        StringConverter uriConverter = StringConverter.INSTANCE;
        size = uriConverter.allocationSize(scheduledTaskDraft.intervalMinutesText) + size;
        size = ffiConverterString.allocationSize(scheduledTaskDraft.timeZone) + size;
        size = uriConverter.allocationSize(scheduledTaskDraft.modelMode) + size;
        size = ScheduledModelOptionSequenceConverter.INSTANCE.allocationSize(scheduledTaskDraft.models) + size;
        // one flag byte
        size = FfiConverterOptionalErrorKind.INSTANCE.allocationSize(scheduledTaskDraft.modelFailure) + (size + 1L);
        size = FfiConverterSequenceScheduleFile.INSTANCE.allocationSize(scheduledTaskDraft.files) + size;
        size = ScheduledUploadViewListConverter.INSTANCE.allocationSize(scheduledTaskDraft.uploads) + size;
        size = FfiConverterSequenceString.INSTANCE.allocationSize(scheduledTaskDraft.connectors) + size;
        size = FfiConverterSequenceScheduledConnectorSelectionView.INSTANCE.allocationSize(scheduledTaskDraft.selectedConnectorViews) + size;
        SealedVariantConverter sealedVariantConverter = SealedVariantConverter.INSTANCE;
        // Each sealed value is sized on its own, since the two fields may hold different variants.
        size = sealedVariantConverter.allocationSize(scheduledTaskDraft.triggerEditSupport) + size;
        size = sealedVariantConverter.allocationSize(scheduledTaskDraft.targetEditSupport) + size;
        // five flag bytes
        return FfiConverterSequenceTypeScheduledDraftIssue.INSTANCE.allocationSize(scheduledTaskDraft.issues) + (size + 5L);
    }

    public void writeFields(@NonNull ScheduledTaskDraft scheduledTaskDraft, @NonNull ByteBuffer buf) {
        // This write order is the wire order that read and allocationSize follow.
        buf.putLong(scheduledTaskDraft.taskId);
        FfiConverterTypeTaskEditorSource.INSTANCE.write(scheduledTaskDraft.source, buf);
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        ffiConverterString.write(scheduledTaskDraft.name, buf);
        ffiConverterString.write(scheduledTaskDraft.instruction, buf);
        FfiConverterRecordLongString.INSTANCE.write(scheduledTaskDraft.instructionEditor, buf);
        // The 4-byte count plus the resourceSelectionPending byte are the 5 bytes allocationSize
        // adds before the rule.
        int intValue = scheduledTaskDraft.remainingAttachmentCount;
        buf.putInt(intValue);
        boolean boolValue = scheduledTaskDraft.resourceSelectionPending;
        buf.put((byte) (boolValue ? 1 : 0));
        FfiConverterTypeScheduledTimeRule.INSTANCE.write(scheduledTaskDraft.rule, buf);
        StringConverter uriConverter = StringConverter.INSTANCE;
        // intervalMinutesText and modelMode use StringConverter and timeZone uses
        // FfiConverterString, matching read.
        uriConverter.write(scheduledTaskDraft.intervalMinutesText, buf);
        ffiConverterString.write(scheduledTaskDraft.timeZone, buf);
        uriConverter.write(scheduledTaskDraft.modelMode, buf);
        List<ModelOption> list = scheduledTaskDraft.models;
        ScheduledModelOptionSequenceConverter.INSTANCE.write(list, buf);
        boolean boolValue2 = scheduledTaskDraft.modelsLoading;
        // modelsLoading is the single flag byte allocationSize adds before modelFailure.
        buf.put((byte) (boolValue2 ? 1 : 0));
        FfiConverterOptionalErrorKind.INSTANCE.write(scheduledTaskDraft.modelFailure, buf);
        FfiConverterSequenceScheduleFile.INSTANCE.write(scheduledTaskDraft.files, buf);
        List<DraftUpload> list2 = scheduledTaskDraft.uploads;
        ScheduledUploadViewListConverter.INSTANCE.write(list2, buf);
        FfiConverterSequenceString.INSTANCE.write(scheduledTaskDraft.connectors, buf);
        FfiConverterSequenceScheduledConnectorSelectionView.INSTANCE.write(scheduledTaskDraft.selectedConnectorViews, buf);
        SealedVariantConverter sealedVariantConverter = SealedVariantConverter.INSTANCE;
        sealedVariantConverter.write(scheduledTaskDraft.triggerEditSupport, buf);
        sealedVariantConverter.write(scheduledTaskDraft.targetEditSupport, buf);
        boolean boolValue3 = scheduledTaskDraft.dirty;
        // The five trailing flags take 1 byte each, 1 for true and 0 for false, in the order read
        // expects: dirty, submitting, canSubmit, canReset, discardConfirmation.
        buf.put((byte) (boolValue3 ? 1 : 0));
        boolean boolValue4 = scheduledTaskDraft.submitting;
        buf.put((byte) (boolValue4 ? 1 : 0));
        boolean boolValue5 = scheduledTaskDraft.canSubmit;
        buf.put((byte) (boolValue5 ? 1 : 0));
        boolean boolValue6 = scheduledTaskDraft.canReset;
        buf.put((byte) (boolValue6 ? 1 : 0));
        boolean boolValue7 = scheduledTaskDraft.discardConfirmation;
        buf.put((byte) (boolValue7 ? 1 : 0));
        // issues is written last, after the flags.
        FfiConverterSequenceTypeScheduledDraftIssue.INSTANCE.write(scheduledTaskDraft.issues, buf);
    }

    public FfiConverterTypeWorkspaceState(int marker) {
    }
}
