/*
 * Moves a ScheduledSessionHistoryCommandResult between Java and native code as bytes.
 * FfiConverterOptionalScheduledSessionHistoryState handles the refresh field and
 * ScheduledSessionHistoryOutcomeConverter handles the outcome field. read, write and
 * allocationSize each call those two converters in the same order, and they must stay in step or
 * the bytes will be misread. The lift and lower entry points hand the buffer work to
 * FfiConverter.DefaultImpls, while the Object overloads cast their argument and forward to the
 * typed versions.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduledSessionHistoryCommandResult;

/**
 * Converts a ScheduledSessionHistoryCommandResult as its two fields back to back, first then second
 * (the state to refresh with, then the outcome), with no count or tag between them.
 */
public final class FfiConverterScheduledSessionHistoryRecord implements FfiConverterRustBuffer {
    /**
     * Shared instance for callers; the converter has no instance fields, so one object can serve
     * every call.
     */
    @NonNull
    public static final FfiConverterScheduledSessionHistoryRecord INSTANCE = new FfiConverterScheduledSessionHistoryRecord(0);

    public FfiConverterScheduledSessionHistoryRecord() {}

    @Override
    public ScheduledSessionHistoryCommandResult lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledSessionHistoryCommandResult) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        // Casts and forwards to the typed write; an argument of any other type throws
        // ClassCastException before anything reaches the buffer.
        write((ScheduledSessionHistoryCommandResult) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ScheduledSessionHistoryCommandResult) o);
    }

    @Override
    public ScheduledSessionHistoryCommandResult lift(Object o) {
        // Expects a RustBuffer.ByValue; any other argument throws ClassCastException.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ScheduledSessionHistoryCommandResult liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The total is the refresh size plus the outcome size, for example 9 + 16 = 25, and it must
     * equal the number of bytes write puts in the buffer.
     */
    public long allocationSize(@NonNull ScheduledSessionHistoryCommandResult record) {
        long firstSize = FfiConverterOptionalScheduledSessionHistoryState.INSTANCE.allocationSize(record.refresh);
        return ScheduledSessionHistoryOutcomeConverter.INSTANCE.allocationSize(record.outcome) + firstSize;
    }

    @NonNull
    public ScheduledSessionHistoryCommandResult liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduledSessionHistoryCommandResult liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull ScheduledSessionHistoryCommandResult record) {
        // Goes through the Object overload of lowerIntoRustBuffer, which casts the record back to
        // its own type before delegating.
        return lowerIntoRustBuffer(record);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ScheduledSessionHistoryCommandResult record) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, record);
    }

    @Override
    @NonNull
    public ScheduledSessionHistoryCommandResult read(@NonNull ByteBuffer buffer) {
        // Java evaluates constructor arguments left to right, so refresh is read before outcome,
        // the same order write uses; swapping the arguments would parse each field with the other
        // field's converter.
        return new ScheduledSessionHistoryCommandResult(FfiConverterOptionalScheduledSessionHistoryState.INSTANCE.read(buffer), ScheduledSessionHistoryOutcomeConverter.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ScheduledSessionHistoryCommandResult) o);
    }

    public void write(@NonNull ScheduledSessionHistoryCommandResult record, @NonNull ByteBuffer buffer) {
        FfiConverterOptionalScheduledSessionHistoryState.INSTANCE.writeTo(record.refresh, buffer);
        // Must come after the refresh field, because read expects the outcome second.
        ScheduledSessionHistoryOutcomeConverter.INSTANCE.writeValue(record.outcome, buffer);
    }

    /**
     * The int argument is not used; INSTANCE is built through this constructor.
     */
    public FfiConverterScheduledSessionHistoryRecord(int i) {}
}
