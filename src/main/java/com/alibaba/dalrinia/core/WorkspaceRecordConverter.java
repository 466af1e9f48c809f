/*
 * Encodes a WorkspaceOrganizationGroup record as eight consecutive fields: id, kind, uri, name,
 * members, version, location and enabled. writeValue and read walk the fields in that order, each
 * through its own field converter or a raw ByteBuffer call. computeSize adds up their byte counts.
 * The lift and lower overloads cast and defer to FfiConverter.DefaultImpls, which uses these
 * methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.WorkspaceOrganizationGroup;

public final class WorkspaceRecordConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final WorkspaceRecordConverter INSTANCE = new WorkspaceRecordConverter(0);

    public WorkspaceRecordConverter() {}

    @Override
    public WorkspaceOrganizationGroup lift(RustBuffer.ByValue value) {
        return (WorkspaceOrganizationGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceOrganizationGroup) value);
    }

    @Override
    public void write(Object value, ByteBuffer bb) {
        writeValue((WorkspaceOrganizationGroup) value, bb);
    }

    @Override
    public long allocationSize(Object value) {
        // The size varies with the strings and the member list, so it is worked out for each
        // value.
        return computeSize((WorkspaceOrganizationGroup) value);
    }

    @Override
    public WorkspaceOrganizationGroup liftFfi(Object rbuf) {
        return (WorkspaceOrganizationGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public WorkspaceOrganizationGroup liftFromRustBuffer(RustBuffer.ByValue liftFromRustBuffer) {
        return (WorkspaceOrganizationGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromRustBuffer);
    }

    public long computeSize(@NonNull WorkspaceOrganizationGroup computeSize) {
        // Example: even if every string and sequence term came to zero, the total would still be
        // 13 bytes from the fixed-width fields.
        long size = FfiConverterString.INSTANCE.computeSize(computeSize.id);
        // The sum below counts kind as a flat 4 rather than using this call's result.
        WorkspaceKindConverter.INSTANCE.computeSize(computeSize.kind);
        // kind is a 4-byte tag, version an 8-byte long, enabled a single byte.
        return size + 4L + StringConverter.INSTANCE.size(computeSize.uri) + FfiConverterString.INSTANCE.computeSize(computeSize.name) + FfiConverterSequenceString.INSTANCE.allocationSize(computeSize.members) + 8L + StringConverter.INSTANCE.size(computeSize.location) + 1L;
    }

    @NonNull
    public WorkspaceOrganizationGroup liftFromBuffer(@NonNull RustBuffer.ByValue liftFromBuffer) {
        return (WorkspaceOrganizationGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromBuffer);
    }

    @NonNull
    public WorkspaceOrganizationGroup liftFromBufferChecked(@NonNull RustBuffer.ByValue liftFromBufferChecked) {
        return (WorkspaceOrganizationGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromBufferChecked);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull WorkspaceOrganizationGroup lowerToBuffer) {
        return lowerToRustBuffer(lowerToBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBufferChecked(@NonNull WorkspaceOrganizationGroup lowerToBufferChecked) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, lowerToBufferChecked);
    }

    @Override
    @NonNull
    public WorkspaceOrganizationGroup read(@NonNull ByteBuffer buffer) {
        // Arguments are evaluated left to right, so each reader consumes its bytes in the order
        // writeValue wrote them. getLong takes the 8-byte version between members and location.
        return new WorkspaceOrganizationGroup(FfiConverterString.INSTANCE.read(buffer), WorkspaceKindConverter.INSTANCE.read(buffer), StringConverter.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), FfiConverterSequenceString.INSTANCE.read(buffer), buffer.getLong(), StringConverter.INSTANCE.read(buffer), BooleanReader.read(BooleanConverter.INSTANCE, buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((WorkspaceOrganizationGroup) value);
    }

    public void writeValue(@NonNull WorkspaceOrganizationGroup value, @NonNull ByteBuffer buffer) {
        FfiConverterString.INSTANCE.write(value.id, buffer);
        WorkspaceKindConverter.INSTANCE.writeInto(value.kind, buffer);
        StringConverter.INSTANCE.write(value.uri, buffer);
        FfiConverterString.INSTANCE.write(value.name, buffer);
        FfiConverterSequenceString.INSTANCE.write(value.members, buffer);
        // version goes out as a raw 8-byte long in the buffer's current byte order, with no
        // converter involved.
        buffer.putLong(value.version);
        StringConverter.INSTANCE.write(value.location, buffer);
        // enabled is written as one byte, 1 for true and 0 for false; read passes that byte's
        // position to BooleanReader with BooleanConverter.
        buffer.put((byte) (value.enabled ? 1 : 0));
    }

    public WorkspaceRecordConverter(int i) {}
}
