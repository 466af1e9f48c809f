/*
 * Serializes a ChatSnapshot, a record of eighteen fields, as the concatenation of each field's
 * encoding in one fixed order. writeValue emits the fields. read consumes them in the same
 * sequence and passes them to the ChatSnapshot constructor. sizeOf adds up the bytes those fields
 * take. Three 8-byte longs and a 1-byte readOnly flag are written inline, while each nested
 * record, optional value and list goes to its own converter singleton. Nothing in the layout names
 * the fields, so all three methods must keep identical order and coverage; a field handled by one
 * and not the others shifts every field after it.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BooleanReader;
import unnamed.ChatSnapshot;
import unnamed.ChatSnapshot2;
import unnamed.DesktopRemotePermission;
import unnamed.DesktopRemoteQuestionReceipt;
import unnamed.DesktopRemoteRuntimeNotice;
import unnamed.DesktopRemoteSessionRef;
import unnamed.FollowUpState;
import unnamed.LongReader;
import android.annotation.NonNull;
import unnamed.RemoteArtifactBlock;
import unnamed.RemoteResultProcessGroup;
import unnamed.SessionArtifactsEntry;

public final class FfiConverterTypeDesktopRemoteSessionState implements FfiConverter {
    /**
     * Shared instance, created with the int constructor; both constructors are empty.
     */
    @NonNull
    public static final FfiConverterTypeDesktopRemoteSessionState INSTANCE = new FfiConverterTypeDesktopRemoteSessionState(0);

    public FfiConverterTypeDesktopRemoteSessionState() {
    }

    @Override
    public ChatSnapshot lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatSnapshot) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ChatSnapshot) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((ChatSnapshot) obj);
    }

    @Override
    public ChatSnapshot liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatSnapshot liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Starts from the reference record's size plus 21, which covers the two 8-byte revisions, the
     * 1-byte readOnly flag and 4 more bytes. A further 4 is added after the execution size, and
     * the final 8 is lastConsumedSeq. The results of the connection and run-state size calls are
     * discarded. If every nested converter reported 0, the total would be 21 + 4 + 8 = 33.
     */
    public long sizeOf(@NonNull ChatSnapshot value) {
        value.getClass();
        ULongConverter longConv = ULongConverter.INSTANCE;
        longConv.getClass();
        longConv.getClass();
        long size = FfiConverterTypeTaskRecord.INSTANCE.allocationSize(value.reference) + 21;
        DesktopRemoteConnectionConverter.INSTANCE.sizeOf(value.connection);
        BooleanConverter.INSTANCE.getClass();
        long size2 = size + FfiConverterTypeDesktopRemoteExecution.INSTANCE.allocationSize(value.execution) + 4;
        DesktopRemoteRunStateConverter.INSTANCE.fixedSize(value.runState);
        // From here each optional and list field's size is added in the same order writeValue
        // writes them.
        long size3 = size2 + FfiConverterDesktopRemoteDelivery.INSTANCE.serializedSize(value.delivery);
        long size4 = size3 + OptionalRemoteChatResultConverter.INSTANCE.calculateSize(value.cancelAck);
        SessionSnapshotConverter sessionSnapshotConv = SessionSnapshotConverter.INSTANCE;
        long followUpSize = sessionSnapshotConv.computeSize(value.followUp);
        long size5 = size4 + followUpSize;
        List<DesktopRemotePermission> permissions = value.permissions;
        long size6 = size5 + FfiConverterSequenceDesktopRemotePermission.INSTANCE.calculateSize(permissions);
        long size7 = size6 + FfiConverterSequenceReceipt.INSTANCE.computeSize(value.questionReceipts);
        long size8 = size7 + FfiConverterSequenceTypeDesktopRemoteRuntimeNotice.INSTANCE.calculateSize(value.runtimeNotices);
        long size9 = size8 + FfiConverterSequenceDesktopRemoteResultProcessGroup.INSTANCE.allocationSizeList(value.resultProcessGroups);
        long size10 = size9 + FfiConverterSequenceTypeDesktopRemoteArtifactBlock.INSTANCE.allocationSize(value.artifactBlocks);
        long size11 = size10 + OptionalDataConverter.INSTANCE.computeSize(value.sessionArtifactsEntry);
        longConv.getClass();
        // The chat snapshot size is added last, matching its place at the end of writeValue.
        return FfiConverterTypeChatSessionSnapshot.INSTANCE.computeAllocationSize(value.chat) + size11 + 8;
    }

    @NonNull
    public ChatSnapshot liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatSnapshot liftValueAlt(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatSnapshot value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull ChatSnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * The call order here is the wire order. Each converter advances the shared buffer position,
     * so every later read depends on each earlier one consuming exactly its own bytes.
     */
    @Override
    @NonNull
    public ChatSnapshot read(@NonNull ByteBuffer buf) {
        buf.getClass();
        ULongConverter longConv = ULongConverter.INSTANCE;
        long notificationRevision = LongReader.readLong(longConv, buf);
        // The first revision goes through LongReader and this one through buf.getLong; writeValue
        // stores both with putLong, in this order.
        long artifactListRevision = buf.getLong();
        DesktopRemoteSessionRef desktopRemoteSessionRef = FfiConverterTypeTaskRecord.INSTANCE.read(buf);
        DesktopRemoteConnection desktopRemoteConnection = DesktopRemoteConnectionConverter.INSTANCE.read(buf);
        // readOnly is one byte, written as 1 for true and 0 for false.
        boolean readOnly = BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf);
        ChatOutcome2 chatOutcome2 = FfiConverterTypeDesktopRemoteExecution.INSTANCE.read(buf);
        DesktopRemoteRunState desktopRemoteRunState = DesktopRemoteRunStateConverter.INSTANCE.read(buf);
        TurnEvent turnEvent = FfiConverterDesktopRemoteDelivery.INSTANCE.read(buf);
        RemoteChatResult remoteChatResult = OptionalRemoteChatResultConverter.INSTANCE.read(buf);
        FollowUpState followUpState = SessionSnapshotConverter.INSTANCE.read(buf);
        List<DesktopRemotePermission> permissions = FfiConverterSequenceDesktopRemotePermission.INSTANCE.read(buf);
        List<DesktopRemoteQuestionReceipt> questionReceipts = FfiConverterSequenceReceipt.INSTANCE.read(buf);
        List<DesktopRemoteRuntimeNotice> runtimeNotices = FfiConverterSequenceTypeDesktopRemoteRuntimeNotice.INSTANCE.read(buf);
        List<RemoteResultProcessGroup> resultProcessGroups = FfiConverterSequenceDesktopRemoteResultProcessGroup.INSTANCE.read(buf);
        List<RemoteArtifactBlock> artifactBlocks = FfiConverterSequenceTypeDesktopRemoteArtifactBlock.INSTANCE.read(buf);
        SessionArtifactsEntry sessionArtifactsEntry = OptionalDataConverter.INSTANCE.read(buf);
        longConv.getClass();
        // lastConsumedSeq sits between sessionArtifactsEntry and the chat snapshot, not beside the
        // two leading revisions.
        long lastConsumedSeq = buf.getLong();
        ChatSnapshot2 chatSessionSnapshot = FfiConverterTypeChatSessionSnapshot.INSTANCE.read(buf);
        // Arguments are passed in wire order, which has to line up with ChatSnapshot's constructor
        // parameter order.
        return new ChatSnapshot(notificationRevision, artifactListRevision, desktopRemoteSessionRef, desktopRemoteConnection, readOnly, chatOutcome2, desktopRemoteRunState, turnEvent, remoteChatResult, followUpState, permissions, questionReceipts, runtimeNotices, resultProcessGroups, artifactBlocks, sessionArtifactsEntry, lastConsumedSeq, chatSessionSnapshot);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatSnapshot) value);
    }

    /**
     * Mirrors read field by field. Reordering any two calls here without making the same change in
     * read and sizeOf breaks decoding of everything after them.
     */
    public void writeValue(@NonNull ChatSnapshot value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        ULongConverter longConv = ULongConverter.INSTANCE;
        long notificationRevision = value.notificationRevision;
        longConv.getClass();
        buf.putLong(notificationRevision);
        long artifactListRevision = value.artifactListRevision;
        longConv.getClass();
        buf.putLong(artifactListRevision);
        FfiConverterTypeTaskRecord.INSTANCE.write(value.reference, buf);
        DesktopRemoteConnectionConverter.INSTANCE.writeValue(value.connection, buf);
        boolean readOnly = value.readOnly;
        BooleanConverter.INSTANCE.getClass();
        buf.put((byte) (readOnly ? 1 : 0));
        FfiConverterTypeDesktopRemoteExecution.INSTANCE.write(value.execution, buf);
        DesktopRemoteRunStateConverter.INSTANCE.write(value.runState, buf);
        FfiConverterDesktopRemoteDelivery.INSTANCE.writeVariant(value.delivery, buf);
        // cancelAck and sessionArtifactsEntry are written by optional-value converters, and the
        // five list fields by per-element-type sequence converters.
        OptionalRemoteChatResultConverter.INSTANCE.writeOptional(value.cancelAck, buf);
        SessionSnapshotConverter.INSTANCE.writeValue(value.followUp, buf);
        FfiConverterSequenceDesktopRemotePermission.INSTANCE.writeValue(value.permissions, buf);
        FfiConverterSequenceReceipt.INSTANCE.writeValue(value.questionReceipts, buf);
        FfiConverterSequenceTypeDesktopRemoteRuntimeNotice.INSTANCE.writeList(value.runtimeNotices, buf);
        FfiConverterSequenceDesktopRemoteResultProcessGroup.INSTANCE.writeList(value.resultProcessGroups, buf);
        FfiConverterSequenceTypeDesktopRemoteArtifactBlock.INSTANCE.writeList(value.artifactBlocks, buf);
        OptionalDataConverter.INSTANCE.write(value.sessionArtifactsEntry, buf);
        long lastConsumedSeq = value.lastConsumedSeq;
        longConv.getClass();
        buf.putLong(lastConsumedSeq);
        // chat is written last, after lastConsumedSeq, matching the final step of read.
        FfiConverterTypeChatSessionSnapshot.INSTANCE.write(value.chat, buf);
    }

    public FfiConverterTypeDesktopRemoteSessionState(int i) {
    }
}
