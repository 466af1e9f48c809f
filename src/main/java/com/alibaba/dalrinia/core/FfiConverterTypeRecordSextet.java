package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import android.annotation.NonNull;
import unnamed.WorkspaceIdentityEntry;
import unnamed.SizeMath;

/**
 * WorkspaceIdentityEntry is laid out as id, kind, organizationId, displayName, then the flags isCurrent and selectable. sizeOfRecord, read
 * and writeRecord must all follow this order, or fields will be read from the wrong bytes.
 */
public final class FfiConverterTypeRecordSextet implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeRecordSextet INSTANCE = new FfiConverterTypeRecordSextet(0);

    public FfiConverterTypeRecordSextet() {
    }

    @Override
    public WorkspaceIdentityEntry lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceIdentityEntry) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeRecord((WorkspaceIdentityEntry) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOfRecord((WorkspaceIdentityEntry) obj);
    }

    @Override
    public WorkspaceIdentityEntry liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOfRecord(@NonNull WorkspaceIdentityEntry groupMember) {
        groupMember.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        long idSize = ffiConverterString.computeSize(groupMember.id);
        // Called for its null check; the kind is counted as a fixed 4 on the next line.
        WorkspaceKindConverter.INSTANCE.allocationSize(groupMember.kind);
        // the kind is written as a 4-byte enum tag
        long withUri = StringConverter.INSTANCE.size(groupMember.organizationId) + (idSize + 4L);
        long withLabel = ffiConverterString.computeSize(groupMember.displayName) + withUri;
        // The 2 covers the two flag bytes written last. For example, an id of 6 bytes, an organizationId of 10
        // and a displayName of 7 give 6 + 4 + 10 + 7 + 2 = 29.
        return SizeMath.add(BooleanConverter.INSTANCE, withLabel, 2L);
    }

    @NonNull
    public WorkspaceIdentityEntry liftTyped(@NonNull RustBuffer.ByValue bv) {
        return (WorkspaceIdentityEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public WorkspaceIdentityEntry liftTypedRaw(@NonNull RustBuffer.ByValue bv) {
        return (WorkspaceIdentityEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull WorkspaceIdentityEntry groupMember) {
        return lowerToRustBuffer(groupMember);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedRaw(@NonNull WorkspaceIdentityEntry groupMember) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, groupMember);
    }

    @Override
    @NonNull
    public WorkspaceIdentityEntry read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Constructor arguments are evaluated left to right, so each read consumes the bytes of
        // the field at its position.
        return new WorkspaceIdentityEntry(FfiConverterString.INSTANCE.read(byteBuffer), WorkspaceKindConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiReadBoolean.read(BooleanConverter.INSTANCE, byteBuffer), FfiReadLong.read(byteBuffer, BooleanConverter.INSTANCE));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((WorkspaceIdentityEntry) obj);
    }

    public void writeRecord(@NonNull WorkspaceIdentityEntry groupMember, @NonNull ByteBuffer byteBuffer) {
        groupMember.getClass();
        byteBuffer.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        ffiConverterString.write(groupMember.id, byteBuffer);
        WorkspaceKindConverter.INSTANCE.writeInto(groupMember.kind, byteBuffer);
        StringConverter.INSTANCE.write(groupMember.organizationId, byteBuffer);
        ffiConverterString.write(groupMember.displayName, byteBuffer);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // Each flag becomes one byte, 1 for true and 0 for false. i starts at 1 and is cleared
        // only when selectable is false.
        int i = 1;
        int i2 = groupMember.isCurrent ? 1 : 0;
        booleanConverter.getClass();
        // isCurrent is written before selectable, matching the read order.
        byteBuffer.put((byte) i2);
        if (!groupMember.selectable) {
            i = 0;
        }
        booleanConverter.getClass();
        byteBuffer.put((byte) i);
    }

    public FfiConverterTypeRecordSextet(int i) {
    }
}
