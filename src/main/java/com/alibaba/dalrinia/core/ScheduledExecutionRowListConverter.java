/*
 * Converts a list of ScheduledExecutionRow to and from bytes: a 4-byte element count, then each
 * row in list order encoded by FfiConverterTypeChatKnowledgeRecord.INSTANCE. Sizing uses that
 * converter's computeSize, decoding its read and encoding its writeRecord, so those three must
 * agree on one row layout. The RustBuffer lift and lower entry points pass through
 * FfiConverter.DefaultImpls. That path takes allocationSize as the buffer size before calling
 * writeTo, or calls read on an incoming buffer.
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
import unnamed.ScheduledExecutionRow;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledExecutionRow\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledExecutionRow\n*L\n135782#1:137862\n135782#1:137863,3\n135788#1:137866,2\n*E\n")
/* compiled from: qw_ffi.kt */
public final class ScheduledExecutionRowListConverter implements FfiConverter {
    @NonNull
    public static final ScheduledExecutionRowListConverter INSTANCE = new ScheduledExecutionRowListConverter(0);

    public ScheduledExecutionRowListConverter() {
    }

    @Override
    public List<ScheduledExecutionRow> lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((List) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((List) obj);
    }

    @Override
    public List<ScheduledExecutionRow> liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public List<ScheduledExecutionRow> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * With rows of 30 and 50 bytes the result is 30 + 50 + 4 = 84, and an empty list still costs 4
     * bytes for its count. The per-row sizes are kept as ULong and summed as unsigned values.
     */
    public long allocationSize(@NonNull List<ScheduledExecutionRow> list) {
        Iterable<ScheduledExecutionRow> iterable = list;
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ScheduledExecutionRow scheduledExecutionRow : iterable) {
            ULongCollections.addULong(FfiConverterTypeChatKnowledgeRecord.INSTANCE.computeSize(scheduledExecutionRow), sizes);
        }
        // element sizes plus the 4-byte length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ScheduledExecutionRow> liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (List<ScheduledExecutionRow>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public List<ScheduledExecutionRow> liftFromRustBufferDirect(@NonNull RustBuffer.ByValue byValue) {
        return (List<ScheduledExecutionRow>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ScheduledExecutionRow> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull List<ScheduledExecutionRow> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<ScheduledExecutionRow> read(@NonNull ByteBuffer byteBuffer) {
        // The count comes from writeTo's prefix. Zero skips the loop and returns an empty list,
        // and a negative value makes the ArrayList constructor throw IllegalArgumentException.
        int size = byteBuffer.getInt();
        List<ScheduledExecutionRow> arrayList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Rows are packed back to back, so each read must stop exactly at the start of the
            // next row.
            arrayList.add(FfiConverterTypeChatKnowledgeRecord.INSTANCE.read(byteBuffer));
        }
        return arrayList;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((List) obj);
    }

    public void writeTo(@NonNull List<ScheduledExecutionRow> list, @NonNull ByteBuffer byteBuffer) {
        // The prefix placed by this helper is what read's getInt takes, so rows are written only
        // after it and in iteration order.
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(list, byteBuffer);
        while (iterator.hasNext()) {
            ScheduledExecutionRow scheduledExecutionRow = (ScheduledExecutionRow) iterator.next();
            // writeRecord is the counterpart of the read call in read, and computeSize must
            // account for exactly the bytes it puts.
            FfiConverterTypeChatKnowledgeRecord.INSTANCE.writeRecord(scheduledExecutionRow, byteBuffer);
        }
    }

    public ScheduledExecutionRowListConverter(int marker) {
    }
}
