/*
 * Converts a ScheduledExecutionRow to and from a RustBuffer as a fixed sequence of fields with no
 * tags or separators: a locator pair, taskId and name strings, a state, a failure reason,
 * dateGroup and scheduledAt strings, startedAt and finishedAt through StringConverter, durationMs
 * through NullableLongConverter, and two boolean bytes. writeRow emits the fields in that order,
 * read rebuilds the row by reading them in the same order, and computeSize adds up their sizes
 * along the same path. Adding, removing or reordering a field therefore needs the same change in
 * all three methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BufferBooleanReader;
import unnamed.FfiReadBoolean;
import unnamed.LongMath;
import android.annotation.NonNull;
import unnamed.ScheduledExecutionRow;

/**
 * Keeps no per-instance state; INSTANCE is shared, and each field is handled by another
 * converter's INSTANCE.
 */
public final class FfiConverterTypeChatKnowledgeRecord implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterTypeChatKnowledgeRecord INSTANCE = new FfiConverterTypeChatKnowledgeRecord(0);

    public FfiConverterTypeChatKnowledgeRecord() {
    }

    @Override
    public ScheduledExecutionRow lift(RustBuffer.ByValue value) {
        return (ScheduledExecutionRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledExecutionRow) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeRow((ScheduledExecutionRow) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((ScheduledExecutionRow) value);
    }

    @Override
    public ScheduledExecutionRow liftFfi(Object value) {
        return (ScheduledExecutionRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduledExecutionRow liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduledExecutionRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull ScheduledExecutionRow value) {
        // Builds a running total, each step adding one field's size to the previous sum in write
        // order; with a 12-byte locator and a 9-byte taskId, withTaskId is 21.
        long locatorSize = FfiConverterPairRecord.INSTANCE.sizeOfPair(value.locator);
        FfiConverterString strings = FfiConverterString.INSTANCE;
        long withTaskId = strings.computeSize(value.taskId) + locatorSize;
        long withName = strings.computeSize(value.name) + withTaskId;
        // the state takes a fixed 4 bytes; the converter's result is not used
        FfiConverterEnumExecutionStateGroup.INSTANCE.serializedSize(value.state);
        // The 4L here is the state's share, so it must stay in step with the bytes
        // FfiConverterEnumExecutionStateGroup.writeTo puts in writeRow.
        long withFailureReason = OptionalScheduledExecutionFailureReasonConverter.INSTANCE.allocationSize(value.failureReason) + (withName + 4L);
        long withDateGroup = strings.computeSize(value.dateGroup) + withFailureReason;
        long withScheduledAt = strings.computeSize(value.scheduledAt) + withDateGroup;
        StringConverter optionalStrings = StringConverter.INSTANCE;
        long withStartedAt = optionalStrings.size(value.startedAt) + withScheduledAt;
        long withFinishedAt = optionalStrings.size(value.finishedAt) + withStartedAt;
        // durationMs is the last variable-size field; only the two boolean fields remain after it.
        long withDurationMs = NullableLongConverter.INSTANCE.computeSize(value.durationMs) + withFinishedAt;
        // two trailing boolean fields
        return LongMath.plusSizes(BooleanConverter.INSTANCE, withDurationMs, 2L);
    }

    @NonNull
    public ScheduledExecutionRow liftRow(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduledExecutionRow liftRowFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRow(@NonNull ScheduledExecutionRow value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRowToRustBuffer(@NonNull ScheduledExecutionRow value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduledExecutionRow read(@NonNull ByteBuffer buf) {
        FfiConverterString strings;
        StringConverter optionalStrings;
        BooleanConverter booleans;
        // Java evaluates these arguments left to right, so the fields are consumed in writeRow's
        // order, and each converter local is assigned inside the list before its first use; the
        // last two arguments come from the two helper readers given BooleanConverter.
        return new ScheduledExecutionRow(FfiConverterPairRecord.INSTANCE.read(buf), (strings = FfiConverterString.INSTANCE).read(buf), strings.read(buf), FfiConverterEnumExecutionStateGroup.INSTANCE.read(buf),
                OptionalScheduledExecutionFailureReasonConverter.INSTANCE.read(buf), strings.read(buf), strings.read(buf), (optionalStrings = StringConverter.INSTANCE).read(buf), optionalStrings.read(buf),
                NullableLongConverter.INSTANCE.read(buf), FfiReadBoolean.read(booleans = BooleanConverter.INSTANCE, buf), BufferBooleanReader.read(buf, booleans));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduledExecutionRow) value);
    }

    public void writeRow(@NonNull ScheduledExecutionRow value, @NonNull ByteBuffer buf) {
        // The locator goes first because read passes it as the first constructor argument.
        FfiConverterPairRecord.INSTANCE.writePair(value.locator, buf);
        FfiConverterString strings = FfiConverterString.INSTANCE;
        strings.write(value.taskId, buf);
        strings.write(value.name, buf);
        FfiConverterEnumExecutionStateGroup.INSTANCE.writeTo(value.state, buf);
        // The failure reason follows the state directly, matching the order in which computeSize
        // adds them.
        OptionalScheduledExecutionFailureReasonConverter.INSTANCE.writeTo(value.failureReason, buf);
        strings.write(value.dateGroup, buf);
        strings.write(value.scheduledAt, buf);
        StringConverter optionalStrings = StringConverter.INSTANCE;
        optionalStrings.write(value.startedAt, buf);
        optionalStrings.write(value.finishedAt, buf);
        NullableLongConverter.INSTANCE.writeValue(value.durationMs, buf);
        // booleans are written as single bytes
        int taskDeleted = value.taskDeleted ? 1 : 0;
        // true is written as 1 and false as 0; taskDeleted precedes canOpenResult, the order in
        // which read consumes its final two values.
        buf.put((byte) taskDeleted);
        int canOpenResult = value.canOpenResult ? 1 : 0;
        buf.put((byte) canOpenResult);
    }

    // used to create the shared instance
    public FfiConverterTypeChatKnowledgeRecord(int i) {
    }
}
