/*
 * Encodes and decodes a ScheduledTaskViewState as a fixed sequence of nineteen fields, each
 * handled by a per-field converter or written as a raw long or a flag byte. read builds the object
 * from the fields in constructor order, writeValue emits the same fields in that order, and
 * computeSize adds up per-field sizes so allocationSize can report the byte count. Boolean fields
 * take one byte holding 1 or 0. The lift and lower overrides cast and route through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import android.annotation.NonNull;
import unnamed.ScheduledTaskViewState;

public final class FfiConverterTaskRecord implements FfiConverter {

    /**
     * Stateless singleton built through the marker constructor.
     */
    @NonNull
    public static final FfiConverterTaskRecord INSTANCE = new FfiConverterTaskRecord(0);

    public FfiConverterTaskRecord() {
    }

    @Override
    public ScheduledTaskViewState lift(RustBuffer.ByValue byValue) {
        return (ScheduledTaskViewState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledTaskViewState) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeValue((ScheduledTaskViewState) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((ScheduledTaskViewState) value);
    }

    /**
     * The argument must be a RustBuffer.ByValue, or the cast throws ClassCastException.
     */
    @Override
    public ScheduledTaskViewState liftFfi(Object value) {
        return (ScheduledTaskViewState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduledTaskViewState liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ScheduledTaskViewState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ScheduledTaskViewState liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return (ScheduledTaskViewState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ScheduledTaskViewState liftRaw(@NonNull RustBuffer.ByValue rbuf) {
        return (ScheduledTaskViewState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledTaskViewState value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull ScheduledTaskViewState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduledTaskViewState read(@NonNull ByteBuffer buf) {
        // Arguments are read in field order. This order must match writeValue and computeSize,
        // since nothing in the bytes marks where one field ends. FfiConverterOptionalErrorKind is
        // used twice, once for templatesFailure and once for failure.
        return new ScheduledTaskViewState(buf.getLong(), FfiConverterEnumScheduledTaskPage.INSTANCE.read(buf), FfiReadBoolean.read(BooleanConverter.INSTANCE, buf), FfiReadLong.read(buf, BooleanConverter.INSTANCE), ScheduledTaskConverter.INSTANCE.read(buf), FfiConverterRecordSixFields.INSTANCE.read(buf), FfiConverterOptionalScheduledExecutionFilterEditor.INSTANCE.read(buf), FfiConverterSequenceScheduledTemplateView.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf), FfiConverterOptionalErrorKind.INSTANCE.read(buf), FfiConverterOptionalObject2.INSTANCE.read(buf), FfiConverterOptionalObject.INSTANCE.read(buf), FfiConverterOptionalPayload.INSTANCE.read(buf), FfiConverterOptionalThird.INSTANCE.read(buf), NullableScheduledExecutionDetailConverter.INSTANCE.read(buf), FfiConverterOptionalSingleValue.INSTANCE.read(buf), FfiConverterSequenceScheduledUnknownWrite.INSTANCE.read(buf), FfiConverterOptionalValue.INSTANCE.read(buf), FfiConverterOptionalErrorKind.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduledTaskViewState) value);
    }

    /**
     * Writes at buf's current position and advances it; if buf has less room than computeSize
     * reports, a put throws BufferOverflowException.
     */
    public void writeValue(@NonNull ScheduledTaskViewState value, @NonNull ByteBuffer buf) {
        ULongConverter ffiLongConverter = ULongConverter.INSTANCE;
        long version = value.version;
        // The getClass calls emit nothing; only the put calls and the nested converter writes add
        // bytes.
        ffiLongConverter.getClass();
        // The version goes out as a raw 8-byte long, matching the buf.getLong at the head of read.
        buf.putLong(version);
        FfiConverterEnumScheduledTaskPage.INSTANCE.writeEnum(value.page, buf);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // Starts true and is cleared below when value.templatesLoading is false, so the byte
        // written equals the field.
        boolean templatesLoading = true;
        boolean foreground = value.foreground;
        booleanConverter.getClass();
        // foreground and closed follow the page as two single bytes, 1 for true and 0 for false.
        buf.put((byte) (foreground ? 1 : 0));
        boolean closed = value.closed;
        booleanConverter.getClass();
        buf.put((byte) (closed ? 1 : 0));
        // Each nested converter appends at the position the previous one left, so these calls must
        // stay in this sequence.
        ScheduledTaskConverter.INSTANCE.writeTo(value.tasks, buf);
        FfiConverterRecordSixFields.INSTANCE.writeRecord(value.executions, buf);
        FfiConverterOptionalScheduledExecutionFilterEditor.INSTANCE.write(value.executionFilterEditor, buf);
        FfiConverterSequenceScheduledTemplateView.INSTANCE.writeList(value.templates, buf);
        boolean loading = value.templatesLoading;
        booleanConverter.getClass();
        if (!loading) {
            templatesLoading = false;
        }
        buf.put((byte) (templatesLoading ? 1 : 0));
        FfiConverterOptionalErrorKind.INSTANCE.writeValue(value.templatesFailure, buf);
        FfiConverterOptionalObject2.INSTANCE.writeValue(value.search, buf);
        FfiConverterOptionalObject.INSTANCE.writeOptional(value.draft, buf);
        FfiConverterOptionalPayload.INSTANCE.write(value.resources, buf);
        FfiConverterOptionalThird.INSTANCE.writeOptional(value.authorization, buf);
        NullableScheduledExecutionDetailConverter.INSTANCE.writeNullable(value.executionDetail, buf);
        FfiConverterOptionalSingleValue.INSTANCE.write(value.deleteConfirmation, buf);
        FfiConverterSequenceScheduledUnknownWrite.INSTANCE.write(value.unknownWrites, buf);
        FfiConverterOptionalValue.INSTANCE.writeValue(value.navigation, buf);
        // failure is the final field, mirroring the last argument read passes to the constructor.
        FfiConverterOptionalErrorKind.INSTANCE.writeValue(value.failure, buf);
    }

    public long computeSize(@NonNull ScheduledTaskViewState value) {
        ULongConverter ffiLongConverter = ULongConverter.INSTANCE;
        ffiLongConverter.getClass();
        // The result of allocationSizeOfEnum is not added; the page is counted inside the constant
        // 14 below.
        FfiConverterEnumScheduledTaskPage.INSTANCE.allocationSizeOfEnum(value.page);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        booleanConverter.getClass();
        booleanConverter.getClass();
        // 14 bytes cover the version, the page and the two leading flags
        long size = ScheduledTaskConverter.INSTANCE.allocationSize(value.tasks) + 14L;
        size = FfiConverterRecordSixFields.INSTANCE.computeSize(value.executions) + size;
        size = FfiConverterOptionalScheduledExecutionFilterEditor.INSTANCE.allocationSize(value.executionFilterEditor) + size;
        size = FfiConverterSequenceScheduledTemplateView.INSTANCE.computeSize(value.templates) + size;
        booleanConverter.getClass();
        // The extra 1 is the templatesLoading byte, which sits between templates and
        // templatesFailure exactly as writeValue places it.
        size = FfiConverterOptionalErrorKind.INSTANCE.sizeOf(value.templatesFailure) + (size + 1L);
        size = FfiConverterOptionalObject2.INSTANCE.sizeOf(value.search) + size;
        size = FfiConverterOptionalObject.INSTANCE.sizeOfOptional(value.draft) + size;
        size = FfiConverterOptionalPayload.INSTANCE.computeSize(value.resources) + size;
        size = FfiConverterOptionalThird.INSTANCE.sizeOf(value.authorization) + size;
        size = NullableScheduledExecutionDetailConverter.INSTANCE.allocationSizeNullable(value.executionDetail) + size;
        size = FfiConverterOptionalSingleValue.INSTANCE.allocationSize(value.deleteConfirmation) + size;
        size = FfiConverterSequenceScheduledUnknownWrite.INSTANCE.allocationSize(value.unknownWrites) + size;
        size = FfiConverterOptionalValue.INSTANCE.computeAllocationSize(value.navigation) + size;
        // Worked example: if tasks take 20 bytes and each of the other thirteen nested converters
        // reports 1, the total is 14 + 20 + 13 + 1 = 48.
        return FfiConverterOptionalErrorKind.INSTANCE.sizeOf(value.failure) + size;
    }

    // The argument is ignored; this constructor creates INSTANCE.
    public FfiConverterTaskRecord(int marker) {
    }
}
