/*
 * Converts a list of SkillRow to and from a length-prefixed byte sequence: a 4-byte count followed
 * by each row encoded by SixFieldRecordConverter2. Sizing, writing and reading all go through that
 * same record converter, so the row layout is defined in one place. Lifting and lowering whole
 * buffers is left to the shared FfiConverter defaults.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.SkillRow;
import unnamed.ULongCollections;

public final class FfiConverterSequenceSkillRow implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterSequenceSkillRow INSTANCE = new FfiConverterSequenceSkillRow(0);

    public FfiConverterSequenceSkillRow() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends SkillRow>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((List) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOfValue((List) value);
    }

    @Override
    public Object liftFfi(Object value) {
        return (List<? extends SkillRow>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (List<? extends SkillRow>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    // Element count prefix (4 bytes) plus the size of every element.
    public long sizeOfValue(@NonNull List<SkillRow> value) {
        value.getClass();
        Iterable<SkillRow> rows = value;
        // collectionSizeOrDefault presizes the list with the collection's size, or with 10 for a
        // plain Iterable.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rows, 10));
        for (SkillRow row : rows) {
            ULongCollections.addULong(SixFieldRecordConverter2.INSTANCE.allocationSizeOfRecord(row), sizes);
        }
        // An empty list needs only the 4-byte count. Two rows of 20 and 30 bytes give 4 + 20 + 30
        // = 54.
        return 4 + UCollectionsKt.sumOfULong(sizes);
    }

    @NonNull
    public List<SkillRow> liftValue(@NonNull RustBuffer.ByValue value) {
        return (List<SkillRow>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<SkillRow> liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (List<SkillRow>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<SkillRow> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull List<SkillRow> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<SkillRow> read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The count is a signed 4-byte int. A negative count makes the ArrayList constructor throw
        // IllegalArgumentException before any row is read.
        int len = buf.getInt();
        ArrayList<SkillRow> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Rows are read back to back, each consuming its own bytes, so the list keeps the
            // order in which they were written.
            list.add(SixFieldRecordConverter2.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    public void writeValue(@NonNull List<SkillRow> value, @NonNull ByteBuffer buf) {
        // The loop drains the iterator returned by SequenceLengthWriter.writeLength. It writes
        // each row with the same record converter that read and sizeOfValue use.
        Iterator it = SequenceLengthWriter.writeLength(value, buf);
        while (it.hasNext()) {
            SkillRow item = (SkillRow) it.next();
            SixFieldRecordConverter2.INSTANCE.writeRecord(item, buf);
        }
    }

    public FfiConverterSequenceSkillRow(int marker) {
    }
}
