/*
 * Encodes a ScheduleExecutionSummary record as its five fields in a fixed order: title,
 * description, status, runType and uri. Each field is handled by its own converter, and the record
 * adds no tag or length of its own. title and description use FfiConverterString, uri uses
 * StringConverter, and status and runType use their own converters. writeTo, read and
 * allocationSize must list the fields in the same order with the same converters, because read
 * consumes the bytes by position alone. The Object-typed methods cast and forward to the typed
 * ones, with whole-buffer work handed to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleExecutionSummary;

public final class ScheduleExecutionSummaryConverter implements FfiConverter {
    @NonNull
    public static final ScheduleExecutionSummaryConverter INSTANCE = new ScheduleExecutionSummaryConverter(0);

    public ScheduleExecutionSummaryConverter() {}

    @Override
    public ScheduleExecutionSummary lift(RustBuffer.ByValue value) {
        return (ScheduleExecutionSummary) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleExecutionSummary) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeTo((ScheduleExecutionSummary) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ScheduleExecutionSummary) o);
    }

    @Override
    public ScheduleExecutionSummary liftFfi(Object o) {
        return (ScheduleExecutionSummary) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ScheduleExecutionSummary liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduleExecutionSummary) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ScheduleExecutionSummary summary) {
        summary.getClass();
        // The record adds no bytes of its own, so its size is the sum of the five field sizes. For
        // example, 10 + 20 + 4 + 4 + 30 = 68 if the field converters report those values.
        return FfiConverterString.INSTANCE.computeSize(summary.title) + FfiConverterString.INSTANCE.computeSize(summary.description) + ScheduleExecutionStatusConverter.INSTANCE.allocationSize(summary.status) + ScheduleRunTypeViewConverter.INSTANCE.allocationSize(summary.runType) + StringConverter.INSTANCE.size(summary.uri);
    }

    @NonNull
    public ScheduleExecutionSummary liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduleExecutionSummary liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull ScheduleExecutionSummary summary) {
        return lowerToRustBuffer(summary);
    }

    @NonNull
    public RustBuffer.ByValue toRustBufferDirect(@NonNull ScheduleExecutionSummary summary) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, summary);
    }

    @Override
    @NonNull
    public ScheduleExecutionSummary read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Java evaluates constructor arguments left to right, so the five reads consume the buffer
        // in field order. Reordering these arguments, or the constructor's parameters, would shift
        // every field after the change.
        return new ScheduleExecutionSummary(FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), ScheduleExecutionStatusConverter.INSTANCE.read(buffer), ScheduleRunTypeViewConverter.INSTANCE.read(buffer), StringConverter.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ScheduleExecutionSummary) o);
    }

    public void writeTo(@NonNull ScheduleExecutionSummary summary, @NonNull ByteBuffer buffer) {
        summary.getClass();
        buffer.getClass();
        // The write order matches the order of reads in read. Swapping two writes would make read
        // put bytes into the wrong field, with no error when both fields are strings.
        FfiConverterString.INSTANCE.write(summary.title, buffer);
        FfiConverterString.INSTANCE.write(summary.description, buffer);
        ScheduleExecutionStatusConverter.INSTANCE.writeValue(summary.status, buffer);
        ScheduleRunTypeViewConverter.INSTANCE.writeValue(summary.runType, buffer);
        StringConverter.INSTANCE.write(summary.uri, buffer);
    }

    /**
     * The int argument is ignored; INSTANCE is created through this constructor.
     */
    public ScheduleExecutionSummaryConverter(int i) {}
}
