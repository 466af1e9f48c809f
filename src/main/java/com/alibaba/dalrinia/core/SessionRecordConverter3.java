/*
 * Serializes a SessionRecord as thirteen consecutive fields. Fixed-width numbers and one-byte
 * flags are written directly on the ByteBuffer, and variable-length parts are handed to nested
 * converters. writeValue and read visit the fields in the same order, and sizeOf reproduces that
 * layout by adding the nested sizes to 25 fixed bytes. Unlike the other converters shown, lifting
 * goes through FfiConverter.FfiConverterHelper and lowering through
 * RustBufferConverter.FfiConverterLowerHelper.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.BufferBooleanReader;
import unnamed.FfiReadBoolean;
import unnamed.FlagReader;
import unnamed.SessionRecord;
import android.annotation.NonNull;

public final class SessionRecordConverter3 implements FfiConverter {

    @NonNull
    public static final SessionRecordConverter3 INSTANCE = new SessionRecordConverter3(0);

    public SessionRecordConverter3() {
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        // lift and liftValue call liftHelper, while liftFromRustBuffer and liftValueFromRustBuffer
        // call liftFromRustBufferHelper.
        return (SessionRecord) FfiConverter.FfiConverterHelper.liftHelper(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        // Casts to SessionRecord before lowering, so passing a different type throws
        // ClassCastException.
        return RustBufferConverter.FfiConverterLowerHelper.lowerHelper(this, (SessionRecord) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((SessionRecord) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((SessionRecord) obj);
    }

    @Override
    public Object liftObject(Object obj) {
        // The argument is cast to RustBuffer.ByValue, so any other type throws ClassCastException.
        return (SessionRecord) FfiConverter.FfiConverterHelper.liftHelper(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (SessionRecord) FfiConverter.FfiConverterHelper.liftFromRustBufferHelper(this, byValue);
    }

    public long sizeOf(@NonNull SessionRecord sessionRecord) {
        // The fixed bytes are added in steps alongside the nested sizes. The running totals are
        // named after the field each step ends on.
        long attachmentsSize = ChatComposerAttachmentListConverter.INSTANCE.sizeOf(sessionRecord.attachments);
        // startedAt (8 bytes), count (4 bytes) and enabled (1 byte)
        long titleEnd = StringConverter.INSTANCE.sizeOf(sessionRecord.title) + (attachmentsSize + 13L);
        // updatedAt (8 bytes)
        long summaryEnd = StringConverter.INSTANCE.sizeOf(sessionRecord.summary) + (titleEnd + 8L);
        // archived, shared, starred and hidden (1 byte each)
        long resultEnd = OptionalResultConverter.INSTANCE.sizeOf(sessionRecord.result) + (summaryEnd + 4L);
        // For example, with attachments of 4, title 9, summary 4, result 1 and event 10 bytes, the
        // steps give 17, 26, 34, 38, 42, 43 and finally 53. That is 28 nested bytes plus 25 fixed
        // bytes.
        return FfiConverterDesktopRemoteDelivery.INSTANCE.sizeOf(sessionRecord.event) + resultEnd;
    }

    @NonNull
    public SessionRecord liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (SessionRecord) FfiConverter.FfiConverterHelper.liftHelper(this, byValue);
    }

    @NonNull
    public SessionRecord liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (SessionRecord) FfiConverter.FfiConverterHelper.liftFromRustBufferHelper(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SessionRecord sessionRecord) {
        return lowerIntoRustBuffer(sessionRecord);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull SessionRecord sessionRecord) {
        return RustBufferConverter.FfiConverterLowerHelper.lowerHelper(this, sessionRecord);
    }

    @Override
    @NonNull
    public SessionRecord read(@NonNull ByteBuffer byteBuffer) {
        // Arguments are evaluated left to right, so each reader takes exactly the next field
        // writeValue wrote. The enabled flag and the four flags after summary go through different
        // boolean readers, but each is given BooleanConverter and matches one byte that writeValue
        // puts.
        return new SessionRecord(byteBuffer.getLong(), ChatComposerAttachmentListConverter.INSTANCE.read(byteBuffer), byteBuffer.getInt(), BooleanReader.read(BooleanConverter.INSTANCE, byteBuffer), StringConverter.INSTANCE.read(byteBuffer), byteBuffer.getLong(), StringConverter.INSTANCE.read(byteBuffer), FfiReadBoolean.read(BooleanConverter.INSTANCE, byteBuffer), BufferBooleanReader.read(byteBuffer, BooleanConverter.INSTANCE), BufferBooleanReader.read(byteBuffer, BooleanConverter.INSTANCE), FlagReader.read(byteBuffer, BooleanConverter.INSTANCE), OptionalResultConverter.INSTANCE.read(byteBuffer), FfiConverterDesktopRemoteDelivery.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((SessionRecord) obj);
    }

    public void writeValue(@NonNull SessionRecord sessionRecord, @NonNull ByteBuffer byteBuffer) {
        // startedAt leads the record, and read takes it back with getLong before anything else.
        byteBuffer.putLong(sessionRecord.startedAt);
        ChatComposerAttachmentListConverter.INSTANCE.writeValue(sessionRecord.attachments, byteBuffer);
        byteBuffer.putInt(sessionRecord.count);
        // Flags are written as a raw 1 or 0 byte rather than through BooleanConverter, and sizeOf
        // counts each as one byte.
        byteBuffer.put((byte) (sessionRecord.enabled ? 1 : 0));
        StringConverter.INSTANCE.writeValue(sessionRecord.title, byteBuffer);
        byteBuffer.putLong(sessionRecord.updatedAt);
        StringConverter.INSTANCE.writeValue(sessionRecord.summary, byteBuffer);
        // The four flags are archived, shared, starred and hidden, in that order. They must line
        // up with the four boolean arguments in read, because a swap would not break parsing but
        // would silently exchange their values.
        byteBuffer.put((byte) (sessionRecord.archived ? 1 : 0));
        byteBuffer.put((byte) (sessionRecord.shared ? 1 : 0));
        byteBuffer.put((byte) (sessionRecord.starred ? 1 : 0));
        byteBuffer.put((byte) (sessionRecord.hidden ? 1 : 0));
        OptionalResultConverter.INSTANCE.writeValue(sessionRecord.result, byteBuffer);
        // event is the final field, so any change to its encoding affects only the tail of the
        // record.
        FfiConverterDesktopRemoteDelivery.INSTANCE.writeValue(sessionRecord.event, byteBuffer);
    }

    public SessionRecordConverter3(int i) {
    }
}
