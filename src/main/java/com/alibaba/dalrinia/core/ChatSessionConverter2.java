/*
 * Encodes a WorkspaceInfo record as 17 fields back to back, with no tag or length prefix, so field
 * order alone tells the fields apart. read rebuilds the record by reading each field as a
 * constructor argument. write puts the fields out in the same sequence. allocationSize adds up
 * their byte counts. Strings, the two nullable flags, kind, seat status and subtitle each go
 * through their own converter singleton. The plain booleans are single bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReadHelper;
import unnamed.BooleanReader;
import unnamed.BufferBooleanReader;
import android.annotation.NonNull;
import unnamed.WorkspaceInfo;

public final class ChatSessionConverter2 implements FfiConverter {
    @NonNull
    public static final ChatSessionConverter2 INSTANCE;

    @NonNull
    public WorkspaceInfo liftValue(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public WorkspaceInfo liftAsValue(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public WorkspaceInfo lift(RustBuffer.ByValue byValue) {
        return (WorkspaceInfo) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object liftAny(Object obj) {
        return (WorkspaceInfo) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceInfo) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WorkspaceInfo value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public WorkspaceInfo read(@NonNull ByteBuffer buffer) {
        StringConverter stringConverter = StringConverter.INSTANCE;
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        NullableBooleanConverter nullableBooleanConverter = NullableBooleanConverter.INSTANCE;
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // Arguments evaluate left to right, so each read takes the next field. The boolean reads
        // sit at the 5th, 8th, 12th, 13th and 16th arguments, where write puts a single byte.
        return new WorkspaceInfo(stringConverter.read(buffer), stringConverter.read(buffer), stringConverter.read(buffer), stringConverter.read(buffer), BooleanReader.readBoolean(booleanConverter, buffer), nullableBooleanConverter.read(buffer), nullableBooleanConverter.read(buffer), BooleanReader.readBoolean(booleanConverter, buffer), ffiConverterString.read(buffer), ffiConverterString.read(buffer), WorkspaceKindConverter.INSTANCE.read(buffer), BooleanReadHelper.readBoolean(booleanConverter, buffer), BufferBooleanReader.readBoolean(buffer, booleanConverter), WorkspaceSeatStatusConverter.INSTANCE.read(buffer), stringConverter.read(buffer), BooleanReader.readBoolean(booleanConverter, buffer), WorkspaceIdentitySubtitleConverter.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToBuffer((WorkspaceInfo) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        write((WorkspaceInfo) obj, buffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((WorkspaceInfo) obj);
    }

    public void write(@NonNull WorkspaceInfo value, @NonNull ByteBuffer buffer) {
        // Order here must match the constructor argument order in read. Swapping two string fields
        // would still decode, but into the wrong fields.
        StringConverter.INSTANCE.write(value.teamId, buffer);
        StringConverter.INSTANCE.write(value.memberUserId, buffer);
        StringConverter.INSTANCE.write(value.memberDisplayName, buffer);
        StringConverter.INSTANCE.write(value.memberAvatar, buffer);
        // Each plain boolean goes out as one byte: 1 for true, 0 for false.
        buffer.put((byte) (value.requiresReauth ? 1 : 0));
        // The nullable flags use their own converter, so their size comes from that converter
        // rather than a constant.
        NullableBooleanConverter.INSTANCE.write(value.hasActivePlan, buffer);
        NullableBooleanConverter.INSTANCE.write(value.hasPendingSeatRequest, buffer);
        buffer.put((byte) (value.isSuperAdministrator ? 1 : 0));
        FfiConverterString.INSTANCE.write(value.identityId, buffer);
        FfiConverterString.INSTANCE.write(value.displayName, buffer);
        WorkspaceKindConverter.INSTANCE.write(value.kind, buffer);
        buffer.put((byte) (value.isCurrent ? 1 : 0));
        buffer.put((byte) (value.isSelectable ? 1 : 0));
        WorkspaceSeatStatusConverter.INSTANCE.write(value.seatStatus, buffer);
        StringConverter.INSTANCE.write(value.organizationId, buffer);
        buffer.put((byte) (value.isAdministrator ? 1 : 0));
        WorkspaceIdentitySubtitleConverter.INSTANCE.write(value.subtitle, buffer);
    }

    public long allocationSize(@NonNull WorkspaceInfo value) {
        StringConverter stringConverter = StringConverter.INSTANCE;
        // Sums the first ten fields in write order. Each literal 1 is a single-byte boolean:
        // requiresReauth, then isSuperAdministrator.
        long size = stringConverter.allocationSize(value.teamId) + stringConverter.allocationSize(value.memberUserId) + stringConverter.allocationSize(value.memberDisplayName) + stringConverter.allocationSize(value.memberAvatar) + 1 + NullableBooleanConverter.INSTANCE.allocationSize(value.hasActivePlan) + NullableBooleanConverter.INSTANCE.allocationSize(value.hasPendingSeatRequest) + 1 + FfiConverterString.INSTANCE.allocationSize(value.identityId) + FfiConverterString.INSTANCE.allocationSize(value.displayName);
        // Kind and seat status are each counted as 4 bytes inside the 10 added below, alongside
        // the 1-byte isCurrent and isSelectable.
        WorkspaceKindConverter.INSTANCE.allocationSize(value.kind);
        WorkspaceSeatStatusConverter.INSTANCE.allocationSize(value.seatStatus);
        // Kind, two flags and seat status have a fixed size.
        size = stringConverter.allocationSize(value.organizationId) + (size + 10);
        // The subtitle is counted as 4 bytes, which with the 1-byte isAdministrator makes the 5
        // added at the end.
        WorkspaceIdentitySubtitleConverter.INSTANCE.allocationSize(value.subtitle);
        // One flag and the fixed-size subtitle.
        return size + 5;
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull WorkspaceInfo value) {
        return lowerToBuffer(value);
    }

    @Override
    public WorkspaceInfo liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (WorkspaceInfo) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public ChatSessionConverter2() {
    }

    public ChatSessionConverter2(int i) {
    }

    static {
        // INSTANCE is set once, when the class loads.
        ChatSessionConverter2 chatSessionConverter = new ChatSessionConverter2(0);
        INSTANCE = chatSessionConverter;
    }
}
