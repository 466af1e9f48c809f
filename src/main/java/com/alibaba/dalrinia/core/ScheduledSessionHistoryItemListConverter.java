/*
 * Serializes lists of ScheduledSessionHistoryItem as a 4-byte element count followed by each item,
 * which FfiConverterTypeRecordWithFlags encodes. sizeOf sums each item's encoded size as unsigned
 * longs and adds 4 for the count. writeTo uses SequenceLengthWriter and then writes the items in
 * iteration order. read takes the count and reads that many items into a new ArrayList. Every lift
 * and lower entry point passes this converter to FfiConverter.DefaultImpls.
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
import unnamed.ScheduledSessionHistoryItem;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledSessionHistoryItem\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledSessionHistoryItem\n*L\n135866#1:137862\n135866#1:137863,3\n135872#1:137866,2\n*E\n")
public final class ScheduledSessionHistoryItemListConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ScheduledSessionHistoryItemListConverter INSTANCE = new ScheduledSessionHistoryItemListConverter(0);

    public ScheduledSessionHistoryItemListConverter() {
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOf((List) value);
    }

    public long sizeOf(@NonNull List<ScheduledSessionHistoryItem> value) {
        Iterable<ScheduledSessionHistoryItem> iterable = value;
        // collectionSizeOrDefault gives the list's size, or 10 when the iterable is not a
        // Collection, so the list of sizes is usually allocated once.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // Example: two items of 12 and 20 bytes give 12 + 20 + 4 = 36 bytes in total.
        for (ScheduledSessionHistoryItem item : iterable) {
            // Each item size is boxed as a ULong so that sumOfULong can total them as unsigned
            // values.
            ULongCollections.addBoxed(FfiConverterTypeRecordWithFlags.INSTANCE.sizeOf(item), sizes);
        }
        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        // The cast only fixes the static type; DefaultImpls does the actual lifting with this
        // converter.
        return (List<? extends ScheduledSessionHistoryItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (List<? extends ScheduledSessionHistoryItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public Object liftFfi(Object value) {
        return (List<? extends ScheduledSessionHistoryItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @NonNull
    public List<ScheduledSessionHistoryItem> liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ScheduledSessionHistoryItem> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ScheduledSessionHistoryItem> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull List<ScheduledSessionHistoryItem> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    public void write(Object list, ByteBuffer byteBuffer) {
        writeTo((List) list, byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object list) {
        return lowerToRustBuffer((List) list);
    }

    // Writes the element count, then every item in order.
    public void writeTo(@NonNull List<ScheduledSessionHistoryItem> list, @NonNull ByteBuffer buf) {
        // Items are written in the order the returned iterator gives them, and read rebuilds the
        // list in that same order.
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(list, buf);
        while (iterator.hasNext()) {
            ScheduledSessionHistoryItem item = (ScheduledSessionHistoryItem) iterator.next();
            FfiConverterTypeRecordWithFlags.INSTANCE.write(item, buf);
        }
    }

    @Override
    @NonNull
    public List<ScheduledSessionHistoryItem> read(@NonNull ByteBuffer buf) {
        // The count is a signed int that both sizes the ArrayList and bounds the loop. A count of
        // 0 returns an empty list, and a negative count makes the ArrayList constructor throw
        // IllegalArgumentException.
        int size = buf.getInt();
        ArrayList<ScheduledSessionHistoryItem> arrayList = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            // Each item is read from the current buffer position and consumes exactly the bytes
            // its converter wrote, so the next item starts right after it.
            arrayList.add(FfiConverterTypeRecordWithFlags.INSTANCE.read(buf));
        }
        return arrayList;
    }

    public ScheduledSessionHistoryItemListConverter(int i) {
    }
}
