/*
 * Encodes and decodes WorkspaceIdentityOption records for the FFI layer, as the eighteen values
 * its constructor takes. writeState emits them in a fixed order, read consumes them in that same
 * order through the constructor's argument list, and allocationSize adds up their byte counts.
 * Strings go through StringConverter or FfiConverterString, and nullable flags go through
 * NullableBooleanConverter. Plain flags take one byte each. Kind, seat status, subtitle and avatar
 * use their own converters. A field that is added or moved must change all three methods together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import android.annotation.NonNull;
import unnamed.WorkspaceIdentityOption;

public final class SessionStateConverter implements FfiConverter {
    @NonNull
    public static final SessionStateConverter INSTANCE = new SessionStateConverter(0);

    public SessionStateConverter() {
    }

    @Override
    public WorkspaceIdentityOption lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public WorkspaceIdentityOption liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((WorkspaceIdentityOption) value);
    }

    @Override
    public WorkspaceIdentityOption liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((WorkspaceIdentityOption) value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceIdentityOption) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        writeState((WorkspaceIdentityOption) value, buffer);
    }

    /**
     * The fixed-size parts add up to 17 bytes: 1, 1 and 2 for four plain flags along the way, then
     * 13 at the end. The rest comes from five StringConverter strings, two FfiConverterString
     * strings, two nullable flags and the avatar. The getClass() calls on BooleanConverter only
     * dereference it and add nothing.
     */
    public long allocationSize(@NonNull WorkspaceIdentityOption value) {
        value.getClass();
        StringConverter uriConverter = StringConverter.INSTANCE;
        long size = uriConverter.size(value.teamId);
        size = uriConverter.size(value.memberUserId) + size;
        size = uriConverter.size(value.memberDisplayName) + size;
        size = uriConverter.size(value.memberAvatar) + size;
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        booleanConverter.getClass();
        NullableBooleanConverter nullableBooleanConverter = NullableBooleanConverter.INSTANCE;
        // This +1 is the requiresReauth byte, written before the two nullable flags.
        size = nullableBooleanConverter.booleanAllocationSize(value.hasActivePlan) + (size + 1L);
        size = nullableBooleanConverter.booleanAllocationSize(value.hasPendingSeatRequest) + size;
        booleanConverter.getClass();
        // This +1 counts isSuperAdministrator, which sits between the nullable flags and
        // organizationId.
        size = uriConverter.size(value.organizationId) + (size + 1L);
        booleanConverter.getClass();
        booleanConverter.getClass();
        FfiConverterString stringConverter = FfiConverterString.INSTANCE;
        // This +2 covers the isCurrent and isAdministrator bytes that come before id.
        size = stringConverter.computeSize(value.id) + (size + 2L);
        size = stringConverter.computeSize(value.displayName) + size;
        // The results of this call and the two below are discarded. If kind, seat status or
        // subtitle ever need a varying size, it must be added to the sum explicitly.
        WorkspaceIdentityOptionKindConverter.INSTANCE.sizeOf(value.kind);
        booleanConverter.getClass();
        WorkspaceSeatStatusConverter.INSTANCE.allocationSize(value.seatStatus);
        WorkspaceIdentitySubtitleConverter.INSTANCE.sizeOf(value.subtitle);
        // three 4-byte enum values and one 1-byte flag
        return FfiConverterOptionalRecordB.INSTANCE.calculateSize(value.avatar) + (size + 13L);
    }

    @NonNull
    public WorkspaceIdentityOption liftState(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public WorkspaceIdentityOption liftStateDirect(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerState(@NonNull WorkspaceIdentityOption state) {
        return lowerToRustBuffer((Object) state);
    }

    @NonNull
    public RustBuffer.ByValue lowerStateDirect(@NonNull WorkspaceIdentityOption state) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, state);
    }

    @Override
    @NonNull
    public WorkspaceIdentityOption read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Arguments are evaluated left to right, so each reader consumes the next field exactly
        // where writeState put it. The eleventh argument reads the slot written for
        // isAdministrator.
        return new WorkspaceIdentityOption(StringConverter.INSTANCE.read(buffer), StringConverter.INSTANCE.read(buffer), StringConverter.INSTANCE.read(buffer), StringConverter.INSTANCE.read(buffer), BooleanReader.read(BooleanConverter.INSTANCE, buffer), NullableBooleanConverter.INSTANCE.read(buffer), NullableBooleanConverter.INSTANCE.read(buffer), BooleanReader.read(BooleanConverter.INSTANCE, buffer), StringConverter.INSTANCE.read(buffer), FfiReadBoolean.read(BooleanConverter.INSTANCE, buffer), FfiReadLong.read(buffer, BooleanConverter.INSTANCE), FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), WorkspaceIdentityOptionKindConverter.INSTANCE.read(buffer), BooleanReader.read(BooleanConverter.INSTANCE, buffer), WorkspaceSeatStatusConverter.INSTANCE.read(buffer), WorkspaceIdentitySubtitleConverter.INSTANCE.read(buffer), FfiConverterOptionalRecordB.INSTANCE.read(buffer));
    }

    public void writeState(@NonNull WorkspaceIdentityOption state, @NonNull ByteBuffer buffer) {
        state.getClass();
        buffer.getClass();
        StringConverter.INSTANCE.write(state.teamId, buffer);
        StringConverter.INSTANCE.write(state.memberUserId, buffer);
        StringConverter.INSTANCE.write(state.memberDisplayName, buffer);
        StringConverter.INSTANCE.write(state.memberAvatar, buffer);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // Plain flags are written straight into the buffer as one byte, 1 for true and 0 for
        // false. The converter is only dereferenced.
        int requiresReauth = state.requiresReauth ? 1 : 0;
        booleanConverter.getClass();
        buffer.put((byte) requiresReauth);
        // Nullable flags go through NullableBooleanConverter, which matches booleanAllocationSize
        // in the size calculation.
        NullableBooleanConverter.INSTANCE.writeBoolean(state.hasActivePlan, buffer);
        NullableBooleanConverter.INSTANCE.writeBoolean(state.hasPendingSeatRequest, buffer);
        int isSuperAdministrator = state.isSuperAdministrator ? 1 : 0;
        booleanConverter.getClass();
        buffer.put((byte) isSuperAdministrator);
        StringConverter.INSTANCE.write(state.organizationId, buffer);
        int isCurrent = state.isCurrent ? 1 : 0;
        booleanConverter.getClass();
        buffer.put((byte) isCurrent);
        int isAdministrator = state.isAdministrator ? 1 : 0;
        booleanConverter.getClass();
        buffer.put((byte) isAdministrator);
        FfiConverterString.INSTANCE.write(state.id, buffer);
        FfiConverterString.INSTANCE.write(state.displayName, buffer);
        // kind, isSelectable, seatStatus and subtitle appear in this order, matching the positions
        // read expects.
        WorkspaceIdentityOptionKindConverter.INSTANCE.writeValue(state.kind, buffer);
        int isSelectable = state.isSelectable ? 1 : 0;
        booleanConverter.getClass();
        buffer.put((byte) isSelectable);
        WorkspaceSeatStatusConverter.INSTANCE.write(state.seatStatus, buffer);
        WorkspaceIdentitySubtitleConverter.INSTANCE.writeToBuffer(state.subtitle, buffer);
        // The avatar is written last. In the final return, its size is the only term taken from a
        // converter call.
        FfiConverterOptionalRecordB.INSTANCE.writeValue(state.avatar, buffer);
    }

    public SessionStateConverter(int i) {
    }
}
