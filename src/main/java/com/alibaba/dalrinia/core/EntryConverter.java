/*
 * Serializes a WorkspaceSnapshot by handing each field to its own converter singleton and reads it
 * back by calling the same converters in the same sequence. The total byte count is the sum of
 * each field's encoded size, with the phase counted as a fixed four. Lifting from and lowering
 * into a RustBuffer go through FfiConverter.DefaultImpls, which works with allocationSize,
 * writeEntry and read here.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.WorkspaceSnapshot;
import android.annotation.NonNull;

/**
 * Encodes an WorkspaceSnapshot as its fields in a fixed order: phase, identities, uri, attachment. read,
 * writeEntry and allocationSize must all keep this order, since each field is read back from where
 * the one before it ended.
 */
public final class EntryConverter implements FfiConverter {
    @NonNull
    public static final EntryConverter INSTANCE = new EntryConverter(0);

    public EntryConverter() {}

    @Override
    public WorkspaceSnapshot lift(RustBuffer.ByValue value) {
        return (WorkspaceSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceSnapshot) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeEntry((WorkspaceSnapshot) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((WorkspaceSnapshot) o);
    }

    @Override
    public WorkspaceSnapshot liftFfi(Object o) {
        return (WorkspaceSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public WorkspaceSnapshot liftFromRustBuffer(RustBuffer.ByValue o) {
        return (WorkspaceSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, o);
    }

    /**
     * Adds the fields in the same sequence writeEntry writes them, so a field added to one method
     * has to be added to the other. The phase converter's own allocationSize is called, but its
     * result is replaced by the fixed four.
     */
    public long allocationSize(@NonNull WorkspaceSnapshot value) {
        FfiConverterTypeWorkspaceDecisionPhase.INSTANCE.allocationSize(value.phase);
        // the phase is always encoded in four bytes
        long sumOfAllserializedSize = 4L;
        sumOfAllserializedSize += FfiConverterSequenceWorkspaceIdentityOption.INSTANCE.allocationSize(value.identities);
        sumOfAllserializedSize += StringConverter.INSTANCE.allocationSize(value.selectedId);
        sumOfAllserializedSize += FfiConverterOptionalAttachment.INSTANCE.allocationSize(value.workspaceSelection);

        return sumOfAllserializedSize;
    }

    @NonNull
    public WorkspaceSnapshot liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return (WorkspaceSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public WorkspaceSnapshot liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (WorkspaceSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WorkspaceSnapshot o) {
        return lowerToRustBuffer(o);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull WorkspaceSnapshot o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    @NonNull
    public WorkspaceSnapshot read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right. Each converter therefore starts
        // reading where the previous one stopped, and that is what ties this method to the field
        // order of writeEntry.
        return new WorkspaceSnapshot(
            FfiConverterTypeWorkspaceDecisionPhase.INSTANCE.read(buf),
            FfiConverterSequenceWorkspaceIdentityOption.INSTANCE.read(buf),
            StringConverter.INSTANCE.read(buf),
            FfiConverterOptionalAttachment.INSTANCE.read(buf)
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((WorkspaceSnapshot) o);
    }

    /**
     * Each write advances the buffer position. The string and the attachment therefore follow the
     * variable-length identities sequence directly, with no offsets or padding between fields.
     */
    public void writeEntry(@NonNull WorkspaceSnapshot value, @NonNull ByteBuffer buf) {
        FfiConverterTypeWorkspaceDecisionPhase.INSTANCE.write(value.phase, buf);
        FfiConverterSequenceWorkspaceIdentityOption.INSTANCE.write(value.identities, buf);
        StringConverter.INSTANCE.write(value.selectedId, buf);
        FfiConverterOptionalAttachment.INSTANCE.write(value.workspaceSelection, buf);
    }

    public EntryConverter(int i) {}
}
