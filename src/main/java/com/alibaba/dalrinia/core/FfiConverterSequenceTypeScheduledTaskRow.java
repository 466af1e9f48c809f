/*
 * Turns a list of ScheduledTaskRow values into bytes and back. read expects a 4-byte int element
 * count, then that many elements, each decoded by FfiConverterTypeResourceRecord. write hands the
 * list and buffer to SequenceLengthWriter.writeLengthAndIterate, then encodes each element the
 * returned iterator yields with the same element converter. allocationSize adds that converter's
 * size for each row to 4 count bytes, so all three methods must keep one element converter and one
 * order. The Object-typed overrides only cast and forward to the typed methods, and the lift and
 * lower entry points pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.ScheduledTaskRow;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledTaskRow\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledTaskRow\n*L\n135922#1:137862\n135922#1:137863,3\n135928#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeScheduledTaskRow implements FfiConverterRustBuffer {
    /**
     * Shared instance; the class has no fields of its own, so it and any newly constructed
     * converter behave the same.
     */
    @NonNull
    public static final FfiConverterSequenceTypeScheduledTaskRow INSTANCE = new FfiConverterSequenceTypeScheduledTaskRow(0);

    public FfiConverterSequenceTypeScheduledTaskRow() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        // The cast to a List type is unchecked under erasure, so the element types are not
        // verified here.
        return (List<? extends ScheduledTaskRow>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((List) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((List) o);
    }

    @Override
    public Object liftFfi(Object o) {
        return (List<? extends ScheduledTaskRow>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends ScheduledTaskRow>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull List<ScheduledTaskRow> list) {
        // getClass() is called only to throw NullPointerException on a null list before any size
        // is summed.
        list.getClass();
        Iterable<ScheduledTaskRow> iterable = (Iterable) list;
        // collectionSizeOrDefault returns the list's own size for a Collection, so the size list
        // gets one slot per row.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ScheduledTaskRow row : iterable) {
            // Example: three rows sized 10, 12 and 6 collect [10, 12, 6], and the return below
            // yields 28 + 4 = 32; an empty list yields just 4.
            ULongCollections.addBoxed(FfiConverterTypeResourceRecord.INSTANCE.allocationSize(row), sizes);
        }
        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ScheduledTaskRow> liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ScheduledTaskRow> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ScheduledTaskRow> list) {
        return lowerIntoRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull List<ScheduledTaskRow> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<ScheduledTaskRow> read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // The count is a signed int; a negative value makes the ArrayList constructor throw
        // IllegalArgumentException before any element is read.
        int count = buffer.getInt();
        ArrayList<ScheduledTaskRow> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            // Each element read advances the shared buffer position, so rows come back in the
            // order they were written.
            list.add(FfiConverterTypeResourceRecord.INSTANCE.read(buffer));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((List) o);
    }

    public void write(@NonNull List<ScheduledTaskRow> list, @NonNull ByteBuffer buffer) {
        // Only the iterator returned by writeLengthAndIterate is walked here, so every row it
        // yields is encoded in turn with the element converter that read uses.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(list, buffer);
        while (iterator.hasNext()) {
            ScheduledTaskRow row = (ScheduledTaskRow) iterator.next();
            FfiConverterTypeResourceRecord.INSTANCE.write(row, buffer);
        }
    }

    /**
     * The int argument is ignored; INSTANCE is built through this overload.
     */
    public FfiConverterSequenceTypeScheduledTaskRow(int i) {}
}
