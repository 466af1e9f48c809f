/*
 * TaskMap crosses the RustBuffer boundary as five fields in fixed order, each right after the last
 * with no tags: the items sequence, an 8-byte total, the sort enum, session flags and a triple
 * record. read and writeTo walk that order. allocationSize adds up the same fields, so the buffer
 * DefaultImpls allocates before writeTo fits exactly.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import android.annotation.NonNull;
import unnamed.ScheduledTaskRow;
import unnamed.TaskMap;

public final class ScheduledTaskConverter implements FfiConverter {
    @NonNull
    public static final ScheduledTaskConverter INSTANCE = new ScheduledTaskConverter(0);

    public ScheduledTaskConverter() {
    }

    @Override
    public TaskMap lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (TaskMap) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((TaskMap) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((TaskMap) obj);
    }

    @Override
    public TaskMap liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public TaskMap liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull TaskMap taskMap) {
        // Example: items sized 20, session flags 3 and triple record 10 give 20 + 12 + 3 + 10 = 45
        // bytes.
        long sizeOf = FfiConverterSequenceTypeScheduledTaskRow.INSTANCE.allocationSize(taskMap.items);
        FfiConverterEnumScheduleTaskSort.INSTANCE.computeEnumSize(taskMap.sort);
        // 8 bytes for the long plus 4 for the enum ordinal
        long size = FfiConverterTypeSessionFlags.INSTANCE.allocationSize(taskMap.sessionFlags) + (sizeOf + 12L);
        return FfiConverterTypeTripleRecord2.INSTANCE.calculateSize(taskMap.tripleRecord) + size;
    }

    @NonNull
    public TaskMap liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (TaskMap) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public TaskMap liftFromRustBufferDirect(@NonNull RustBuffer.ByValue byValue) {
        return (TaskMap) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull TaskMap taskMap) {
        return lowerToRustBuffer(taskMap);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull TaskMap taskMap) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, taskMap);
    }

    @Override
    @NonNull
    public TaskMap read(@NonNull ByteBuffer byteBuffer) {
        List<ScheduledTaskRow> items = FfiConverterSequenceTypeScheduledTaskRow.INSTANCE.read(byteBuffer);
        // The total sits between the items and the sort enum; reading it anywhere else shifts
        // every later field.
        long total = byteBuffer.getLong();
        ScheduleTaskSort sort = FfiConverterEnumScheduleTaskSort.INSTANCE.read(byteBuffer);
        // Arguments are evaluated left to right, so session flags are decoded before the triple
        // record, matching writeTo.
        return new TaskMap(items, total, sort, FfiConverterTypeSessionFlags.INSTANCE.read(byteBuffer), FfiConverterTypeTripleRecord2.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((TaskMap) obj);
    }

    public void writeTo(@NonNull TaskMap taskMap, @NonNull ByteBuffer byteBuffer) {
        // Each write here mirrors one read in read, in the same position. A field added to TaskMap
        // needs a matching step in read, writeTo and allocationSize.
        FfiConverterSequenceTypeScheduledTaskRow.INSTANCE.write(taskMap.items, byteBuffer);
        long total = taskMap.total;
        // putLong writes 8 bytes, the long's share of the fixed 12 counted in allocationSize.
        byteBuffer.putLong(total);
        FfiConverterEnumScheduleTaskSort.INSTANCE.writeValue(taskMap.sort, byteBuffer);
        FfiConverterTypeSessionFlags.INSTANCE.writeFields(taskMap.sessionFlags, byteBuffer);
        FfiConverterTypeTripleRecord2.INSTANCE.write(taskMap.tripleRecord, byteBuffer);
    }

    public ScheduledTaskConverter(int marker) {
    }
}
