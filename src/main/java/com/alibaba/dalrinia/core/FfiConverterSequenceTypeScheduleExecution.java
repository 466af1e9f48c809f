/*
 * Converts a list of ScheduleExecution values to and from RustBuffer bytes: a 4-byte element
 * count, then each element encoded in turn by FfiConverterStructSessionState. read, writeValue and
 * allocationSizeOf all use that one element converter, so they agree on layout and size. The
 * Object-typed overrides cast their argument to List and forward to the typed methods. The lift
 * and lower variants pass this converter to the FfiConverter default routines.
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
import unnamed.ScheduleExecution;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduleExecution\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduleExecution\n*L\n135558#1:137862\n135558#1:137863,3\n135564#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeScheduleExecution implements FfiConverterRustBuffer {
    /**
     * Shared instance. The class has no other field, so this one instance serves every caller.
     */
    @NonNull
    public static final FfiConverterSequenceTypeScheduleExecution INSTANCE = new FfiConverterSequenceTypeScheduleExecution(0);

    public FfiConverterSequenceTypeScheduleExecution() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        // Passes this converter to the interface's default lifting routine and casts the result to
        // a list.
        return (List<? extends ScheduleExecution>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeValue((List) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSizeOf((List) o);
    }

    @Override
    public Object liftObject(Object o) {
        return (List<? extends ScheduleExecution>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends ScheduleExecution>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Sum of the element sizes plus the 4-byte length prefix.
    public long allocationSizeOf(@NonNull List<ScheduleExecution> list) {
        Iterable<ScheduleExecution> iterable = (Iterable) list;
        // collectionSizeOrDefault returns the list's size here, so the size list is allocated once
        // with room for every element.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ScheduleExecution execution : iterable) {
            // Each size comes from the same element converter that writeValue uses, so the total
            // matches the bytes written.
            ULongCollections.addULong(FfiConverterStructSessionState.INSTANCE.allocationSizeOf(execution), sizes);
        }
        // Example: two elements sized 10 and 14 give 10 + 14 + 4 = 28. An empty list gives 4.
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ScheduleExecution> liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ScheduleExecution> liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ScheduleExecution> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull List<ScheduleExecution> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<ScheduleExecution> read(@NonNull ByteBuffer buffer) {
        // The count is a signed int. A negative value makes the ArrayList constructor throw
        // IllegalArgumentException before any element is read.
        int count = buffer.getInt();
        ArrayList<ScheduleExecution> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Each read advances the buffer's position, so the elements are decoded one after
            // another in the order they were written.
            list.add(FfiConverterStructSessionState.INSTANCE.read(buffer));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((List) o);
    }

    public void writeValue(@NonNull List<ScheduleExecution> list, @NonNull ByteBuffer buffer) {
        // Writes the element count and hands back the list's iterator.
        Iterator iterator = SequenceLengthWriter.writeLength(list, buffer);
        // Elements are written in iteration order, and read rebuilds them in that same order.
        while (iterator.hasNext()) {
            ScheduleExecution execution = (ScheduleExecution) iterator.next();
            FfiConverterStructSessionState.INSTANCE.writeValue(execution, buffer);
        }
    }

    /**
     * Builds INSTANCE. The int argument is ignored.
     */
    public FfiConverterSequenceTypeScheduleExecution(int i) {}
}
