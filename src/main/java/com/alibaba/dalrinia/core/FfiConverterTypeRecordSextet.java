package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import unnamed.NonNull3;
import unnamed.GroupMember;
import unnamed.SizeMath;

/**
 * GroupMember is laid out as id, kind, uri, label, then two single-byte flags. sizeOfRecord, read
 * and writeRecord must all follow this order, or fields will be read from the wrong bytes.
 */
public final class FfiConverterTypeRecordSextet implements FfiConverter {
    @NonNull3
    public static final FfiConverterTypeRecordSextet INSTANCE = new FfiConverterTypeRecordSextet(0);

    public FfiConverterTypeRecordSextet() {
    }

    @Override
    public GroupMember lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (GroupMember) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeRecord((GroupMember) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOfRecord((GroupMember) obj);
    }

    @Override
    public GroupMember liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOfRecord(@NonNull3 GroupMember groupMember) {
        groupMember.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        long idSize = ffiConverterString.computeSize(groupMember.id);
        // Called for its null check; the kind is counted as a fixed 4 on the next line.
        WorkspaceKindConverter.INSTANCE.allocationSize(groupMember.kind);
        // the kind is written as a 4-byte enum tag
        long withUri = StringConverter.INSTANCE.size(groupMember.uri) + (idSize + 4L);
        long withLabel = ffiConverterString.computeSize(groupMember.label) + withUri;
        // The 2 covers the two flag bytes written last. For example, an id of 6 bytes, a uri of 10
        // and a label of 7 give 6 + 4 + 10 + 7 + 2 = 29.
        return SizeMath.add(BooleanConverter.INSTANCE, withLabel, 2L);
    }

    @NonNull3
    public GroupMember liftTyped(@NonNull3 RustBuffer.ByValue bv) {
        return (GroupMember) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull3
    public GroupMember liftTypedRaw(@NonNull3 RustBuffer.ByValue bv) {
        return (GroupMember) FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, bv);
    }

    @NonNull3
    public RustBuffer.ByValue lowerTyped(@NonNull3 GroupMember groupMember) {
        return lowerToRustBuffer(groupMember);
    }

    @NonNull3
    public RustBuffer.ByValue lowerTypedRaw(@NonNull3 GroupMember groupMember) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, groupMember);
    }

    @Override
    @NonNull3
    public GroupMember read(@NonNull3 ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Constructor arguments are evaluated left to right, so each read consumes the bytes of
        // the field at its position.
        return new GroupMember(FfiConverterString.INSTANCE.read(byteBuffer), WorkspaceKindConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiReadBoolean.read(BooleanConverter.INSTANCE, byteBuffer), FfiReadLong.read(byteBuffer, BooleanConverter.INSTANCE));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((GroupMember) obj);
    }

    public void writeRecord(@NonNull3 GroupMember groupMember, @NonNull3 ByteBuffer byteBuffer) {
        groupMember.getClass();
        byteBuffer.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        ffiConverterString.write(groupMember.id, byteBuffer);
        WorkspaceKindConverter.INSTANCE.writeInto(groupMember.kind, byteBuffer);
        StringConverter.INSTANCE.write(groupMember.uri, byteBuffer);
        ffiConverterString.write(groupMember.label, byteBuffer);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // Each flag becomes one byte, 1 for true and 0 for false. i starts at 1 and is cleared
        // only when flagTwo is false.
        int i = 1;
        int i2 = groupMember.flagOne ? 1 : 0;
        booleanConverter.getClass();
        // flagOne is written before flagTwo, matching the read order.
        byteBuffer.put((byte) i2);
        if (!groupMember.flagTwo) {
            i = 0;
        }
        booleanConverter.getClass();
        byteBuffer.put((byte) i);
    }

    public FfiConverterTypeRecordSextet(int i) {
    }
}
