/*
 * Serializes a FollowUpState as a fixed sequence of fields: an 8-byte id, an attachment list, a
 * 4-byte int, a flag, a string, an 8-byte process id, a second string and four more flags. read
 * and writeValue must walk this sequence in the same order. computeSize sums the same parts so a
 * buffer of the right size can be prepared. Attachment lists go through
 * ChatComposerAttachmentListConverter and strings through FfiConverterString, while numbers and
 * flags are read and written directly.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BooleanBufferReader;
import unnamed.BooleanFlagReader;
import unnamed.BooleanReader;
import unnamed.ChatComposerAttachment;
import unnamed.FollowUpState;
import android.annotation.NonNull;

public final class SessionSnapshotConverter implements FfiConverter {

    @NonNull
    public static final SessionSnapshotConverter INSTANCE = new SessionSnapshotConverter(0);

    public SessionSnapshotConverter() {
    }

    @Override
    public FollowUpState lift(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FollowUpState) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((FollowUpState) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((FollowUpState) value);
    }

    @Override
    public FollowUpState liftFfi(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public FollowUpState liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    @NonNull
    public FollowUpState read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Each local is read in turn because the buffer position advances after every field;
        // reordering these lines would shift every later field.
        long id = buf.getLong();
        List<ChatComposerAttachment> currentTurn = ChatComposerAttachmentListConverter.INSTANCE.read(buf);
        int fps = buf.getInt();
        BooleanConverter booleans = BooleanConverter.INSTANCE;
        boolean locked = BooleanReader.readBoolean(booleans, buf);
        FfiConverterString strings = FfiConverterString.INSTANCE;
        String toolName = strings.read(buf);
        long processId = buf.getLong();
        String toolId = strings.read(buf);
        boolean active = BooleanReader.readBoolean(booleans, buf);
        // These three flags are read through different helper classes. Like the others, each
        // matches one byte in writeValue, in the order approvalPending, hasPendingInputs,
        // hasMirroredUserTurn.
        boolean approvalPending = BooleanFlagReader.read(buf, booleans);
        boolean hasPendingInputs = BooleanFlagReader.read(buf, booleans);
        boolean hasMirroredUserTurn = BooleanBufferReader.read(buf, booleans);
        return new FollowUpState(id, currentTurn, fps, locked, toolName, processId, toolId, active, approvalPending, hasPendingInputs, hasMirroredUserTurn);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((FollowUpState) o);
    }

    public long computeSize(@NonNull FollowUpState value) {
        value.getClass();
        // Worked case: for an attachment list of A bytes and strings of S1 and S2 bytes, the steps
        // below give A + 13, then + S1, then + 8 + S2, then + 4, for A + S1 + S2 + 25 in total.
        long attachmentsSize = ChatComposerAttachmentListConverter.INSTANCE.allocationSize(value.currentTurn);
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // 8-byte id, 4-byte int and one flag byte
        long size = strings.computeSize(value.toolName) + (attachmentsSize + 13L);
        // 8-byte processId
        size = strings.computeSize(value.toolId) + (size + 8L);
        // four trailing flag bytes
        return size + 4L;
    }

    @NonNull
    public FollowUpState liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public FollowUpState liftValueAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull FollowUpState value) {
        return lowerToRustBuffer((Object) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull FollowUpState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull FollowUpState value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // This field order is the contract that read depends on; a new field must go in the same
        // place in read, writeValue and computeSize.
        buf.putLong(value.id);
        ChatComposerAttachmentListConverter.INSTANCE.write(value.currentTurn, buf);
        buf.putInt(value.fps);
        buf.put((byte) (value.locked ? 1 : 0));
        FfiConverterString strings = FfiConverterString.INSTANCE;
        strings.write(value.toolName, buf);
        buf.putLong(value.processId);
        strings.write(value.toolId, buf);
        // Each flag is one byte, 1 for true and 0 for false, matching the single bytes counted in
        // computeSize.
        buf.put((byte) (value.active ? 1 : 0));
        buf.put((byte) (value.approvalPending ? 1 : 0));
        buf.put((byte) (value.hasPendingInputs ? 1 : 0));
        buf.put((byte) (value.hasMirroredUserTurn ? 1 : 0));
    }

    public SessionSnapshotConverter(int unused) {
    }
}
