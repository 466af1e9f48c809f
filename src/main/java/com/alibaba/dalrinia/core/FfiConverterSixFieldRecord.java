/*
 * Serialises a ChatListeningAttachmentCandidate as six fields in order: id, source, taskUuid,
 * displayName, cover and byteCount. Two string converters are involved, FfiConverterString and
 * StringConverter, each tied to particular fields. source uses an enum converter and byteCount an
 * optional unsigned-long converter. allocationSize adds the per-field sizes and counts source as a
 * fixed 4 bytes, while write and read move the bytes in field order. The lift and lower entry
 * points cast and hand off to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatListeningAttachmentCandidate;
import android.annotation.NonNull;

public final class FfiConverterSixFieldRecord implements FfiConverter {
    @NonNull
    public static final FfiConverterSixFieldRecord INSTANCE = new FfiConverterSixFieldRecord(0);

    public FfiConverterSixFieldRecord() {
    }

    public Object a(RustBuffer.ByValue value) {
        return (ChatListeningAttachmentCandidate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public RustBuffer.ByValue b(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatListeningAttachmentCandidate) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatListeningAttachmentCandidate) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Returns the value-dependent sum from the typed overload.
        return allocationSize((ChatListeningAttachmentCandidate) value);
    }

    public Object e(Object value) {
        return (ChatListeningAttachmentCandidate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    public Object f(RustBuffer.ByValue value) {
        return (ChatListeningAttachmentCandidate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatListeningAttachmentCandidate value) {
        value.getClass();
        // The sum lists the fields in a different order from write. That does not matter for
        // addition, but each field must still appear exactly once.
        long size = FfiConverterString.INSTANCE.computeSize(value.id);
        // The result of sizeOf is discarded; the size for source comes from the literal in the
        // return.
        ChatAttachmentReferenceSourceConverter.INSTANCE.sizeOf(value.source);
        // The enum field always takes 4 bytes.
        return FfiConverterString.INSTANCE.computeSize(value.taskUuid) + (size + 4L) + StringConverter.INSTANCE.size(value.displayName) + StringConverter.INSTANCE.size(value.cover) + FfiConverterOptionalULong.INSTANCE.computeAllocationSize(value.byteCount);
    }

    @NonNull
    public ChatListeningAttachmentCandidate lift(@NonNull RustBuffer.ByValue value) {
        return (ChatListeningAttachmentCandidate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatListeningAttachmentCandidate liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ChatListeningAttachmentCandidate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatListeningAttachmentCandidate value) {
        return b(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatListeningAttachmentCandidate value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatListeningAttachmentCandidate read(@NonNull ByteBuffer buf) {
        // A null buffer fails here, before the constructor's reads begin.
        buf.getClass();
        // Arguments run left to right in write's order. id and taskUuid use FfiConverterString,
        // while displayName and cover use StringConverter. Each field must keep the same converter
        // in read, write and allocationSize.
        return new ChatListeningAttachmentCandidate(FfiConverterString.INSTANCE.read(buf), ChatAttachmentReferenceSourceConverter.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), FfiConverterOptionalULong.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return b((ChatListeningAttachmentCandidate) value);
    }

    public void write(@NonNull ChatListeningAttachmentCandidate value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        FfiConverterString.INSTANCE.write(value.id, buf);
        // source sits between the two FfiConverterString fields, so id, source and taskUuid must
        // keep this order in read.
        ChatAttachmentReferenceSourceConverter.INSTANCE.writeTo(value.source, buf);
        FfiConverterString.INSTANCE.write(value.taskUuid, buf);
        // displayName and cover use StringConverter; moving one of them to the other string
        // converter would change its bytes only on the side that was edited.
        StringConverter.INSTANCE.write(value.displayName, buf);
        StringConverter.INSTANCE.write(value.cover, buf);
        // byteCount is the last field read consumes; any new field appended to the record has to
        // go after it in write, read and allocationSize alike.
        FfiConverterOptionalULong.INSTANCE.writeValue(value.byteCount, buf);
    }

    public FfiConverterSixFieldRecord(int i) {
    }
}
