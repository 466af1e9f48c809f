/*
 * Serializes a list of TimelineItem as a four-byte count followed by each item in list order,
 * encoded with ChatItemConverter. allocationSize sums the per-item sizes and adds the count. write
 * emits the count through SequenceLengthWriter and then the items. read takes the count and reads
 * that many items into a new ArrayList, so the list comes back in the order written. Lift and
 * lower go through FfiConverter.DefaultImpls with the shared INSTANCE, and the Object overloads
 * cast to a raw List.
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
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatItem\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatItem\n*L\n136566#1:137862\n136566#1:137863,3\n136572#1:137866,2\n*E\n")
public final class FfiConverterSequenceChatItem implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterSequenceChatItem INSTANCE = new FfiConverterSequenceChatItem(0);

    public FfiConverterSequenceChatItem() {
    }

    @Override
    public List<TimelineItem> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((List) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((List) value);
    }

    @Override
    public List<TimelineItem> lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public List<TimelineItem> liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Per-item sizes are collected into a list sized from the input and then added together. An
     * empty list gives 4; three items of 10 bytes each give 30 + 4 = 34.
     */
    public long allocationSize(@NonNull List<? extends TimelineItem> value) {
        // the size of every item plus the four-byte item count
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (TimelineItem item : value) {
            ULongCollections.add(ChatItemConverter.INSTANCE.allocationSize(item), sizes);
        }
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<TimelineItem> liftValue(@NonNull RustBuffer.ByValue value) {
        return (List<TimelineItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<TimelineItem> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (List<TimelineItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<? extends TimelineItem> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull List<? extends TimelineItem> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<TimelineItem> read(@NonNull ByteBuffer buf) {
        // The count also sets the ArrayList capacity; a negative value makes the constructor throw
        // IllegalArgumentException before any item is read.
        int count = buf.getInt();
        ArrayList<TimelineItem> items = new ArrayList<>(count);
        // A count of zero returns an empty list and reads nothing more; each pass advances buf
        // past one item.
        for (int index = 0; index < count; index++) {
            items.add(ChatItemConverter.INSTANCE.read(buf));
        }
        return items;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    /**
     * The items come from the iterator that SequenceLengthWriter.writeLength returns after it
     * writes the count. buf needs room for allocationSize(value) bytes.
     */
    public void write(@NonNull List<? extends TimelineItem> value, @NonNull ByteBuffer buf) {
        // writes the item count, then each item
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
        while (iterator.hasNext()) {
            TimelineItem item = (TimelineItem) iterator.next();
            // Each item is written with the same converter that read and allocationSize use, so
            // the three stay in step.
            ChatItemConverter.INSTANCE.write(item, buf);
        }
    }

    public FfiConverterSequenceChatItem(int unused) {
    }
}
