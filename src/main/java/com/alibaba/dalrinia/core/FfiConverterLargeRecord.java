/*
 * Serializes ScheduledExecutionFilterEditor records field by field, passing each nested field to
 * its own converter. FfiConverterTripleRecord handles the filter, StringConverter the name, the
 * sequence converter the task options and FfiConverterTypeSessionFlags the status. The id and the
 * deleted flag are written directly with ByteBuffer primitives. allocationSize predicts how many
 * bytes write puts, and read rebuilds the record by consuming the same fields in turn. Lift and
 * lower go through FfiConverter.DefaultImpls with the shared INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BooleanReader;
import unnamed.ScheduledExecutionFilterEditor;
import android.annotation.NonNull;
import unnamed.ScheduledTaskFilterOption;
import com.alibaba.dalrinia.core.SessionFlags;
import unnamed.TripleRecord;

/**
 * Wire order for ScheduledExecutionFilterEditor: id (8 bytes), filter, selectedTaskName, the deleted flag (1 byte),
 * tasks, status. read, write and allocationSize must all keep this order.
 */
public final class FfiConverterLargeRecord implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterLargeRecord INSTANCE = new FfiConverterLargeRecord(0);

    public FfiConverterLargeRecord() {
    }

    @Override
    public ScheduledExecutionFilterEditor lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledExecutionFilterEditor) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ScheduledExecutionFilterEditor) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ScheduledExecutionFilterEditor) value);
    }

    @Override
    public ScheduledExecutionFilterEditor lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduledExecutionFilterEditor liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Builds the total as a running sum in wire order. With a filter of 12 bytes, a name of 9,
     * tasks of 4 and a status of 5, the steps are 12 + 8 = 20, 20 + 9 = 29, 29 + 1 + 4 = 34 and 34
     * + 5 = 39. A new field needs a term here as well as in read and write.
     */
    public long allocationSize(@NonNull ScheduledExecutionFilterEditor value) {
        // the id takes eight bytes and the deleted flag one byte
        long withFilter = FfiConverterTripleRecord.INSTANCE.allocationSize(value.filter) + 8L;
        long withName = StringConverter.INSTANCE.allocationSize(value.selectedTaskName) + withFilter;
        long withTasks = FfiConverterSequenceTypeScheduledTaskFilterOption.INSTANCE.allocationSize(value.tasks) + (withName + 1L);
        return FfiConverterTypeSessionFlags.INSTANCE.allocationSize(value.status) + withTasks;
    }

    @NonNull
    public ScheduledExecutionFilterEditor liftValue(@NonNull RustBuffer.ByValue value) {
        return (ScheduledExecutionFilterEditor) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduledExecutionFilterEditor liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ScheduledExecutionFilterEditor) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledExecutionFilterEditor value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ScheduledExecutionFilterEditor value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduledExecutionFilterEditor read(@NonNull ByteBuffer buf) {
        // Each field is read into a local first, so the buffer is consumed in wire order whatever
        // order the constructor takes its arguments in.
        long id = buf.getLong();
        TripleRecord filter = FfiConverterTripleRecord.INSTANCE.read(buf);
        String selectedTaskName = StringConverter.INSTANCE.read(buf);
        // The flag is one byte decoded through BooleanReader with BooleanConverter, mirroring the
        // 1 or 0 byte that write puts.
        boolean selectedTaskDeleted = BooleanReader.read(BooleanConverter.INSTANCE, buf);
        List<ScheduledTaskFilterOption> tasks = FfiConverterSequenceTypeScheduledTaskFilterOption.INSTANCE.read(buf);
        SessionFlags status = FfiConverterTypeSessionFlags.INSTANCE.read(buf);
        return new ScheduledExecutionFilterEditor(id, filter, selectedTaskName, selectedTaskDeleted, tasks, status);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduledExecutionFilterEditor) value);
    }

    public void write(@NonNull ScheduledExecutionFilterEditor value, @NonNull ByteBuffer buf) {
        buf.putLong(value.id);
        FfiConverterTripleRecord.INSTANCE.write(value.filter, buf);
        StringConverter.INSTANCE.write(value.selectedTaskName, buf);
        // true is stored as 1 and false as 0 in a single byte, which is the one byte counted in
        // allocationSize.
        int deleted = value.selectedTaskDeleted ? 1 : 0;
        buf.put((byte) deleted);
        FfiConverterSequenceTypeScheduledTaskFilterOption.INSTANCE.write(value.tasks, buf);
        // status comes last; a reader that stopped before it would leave its bytes in the buffer
        // for whatever is read next.
        FfiConverterTypeSessionFlags.INSTANCE.write(value.status, buf);
    }

    public FfiConverterLargeRecord(int unused) {
    }
}
