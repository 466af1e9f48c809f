/*
 * Converts lists of ChatKnowledgeSearchItem to and from the bytes a RustBuffer carries: a 4-byte
 * element count, then each element in turn as UsageStatsConverter encodes it. computeSize predicts
 * the byte length, writeList produces the bytes and read consumes them, so all three must agree on
 * the count prefix and on the element converter. The lift and lower helpers take or return
 * RustBuffer.ByValue and hand the work to FfiConverter.DefaultImpls, which calls back into these
 * methods through the FfiConverterRustBuffer interface.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ChatKnowledgeSearchItem;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

/**
 * Has no instance fields, so the single INSTANCE serves every call; each element is measured,
 * written and read by UsageStatsConverter.INSTANCE.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatKnowledgeSearchItem\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatKnowledgeSearchItem\n*L\n133570#1:137862\n133570#1:137863,3\n133576#1:137866,2\n*E\n")
public final class FfiConverterSequenceChatKnowledgeSearchItem implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterSequenceChatKnowledgeSearchItem INSTANCE = new FfiConverterSequenceChatKnowledgeSearchItem(0);

    public FfiConverterSequenceChatKnowledgeSearchItem() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends ChatKnowledgeSearchItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) list);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeList((List) value, buf);
    }

    @Override
    public long allocationSize(Object list) {
        return computeSize((List) list);
    }

    @Override
    public Object liftFfi(Object value) {
        return (List<? extends ChatKnowledgeSearchItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends ChatKnowledgeSearchItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // 4 bytes for the element count plus the size of every element
    public long computeSize(@NonNull List<ChatKnowledgeSearchItem> items) {
        Iterable<ChatKnowledgeSearchItem> iterable = items;
        // collectionSizeOrDefault yields the list's size when given a Collection, so sizes gets
        // one slot per item; the 10 applies only to other iterables.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ChatKnowledgeSearchItem item : iterable) {
            ULongCollections.addTo(UsageStatsConverter.INSTANCE.sizeOf(item), sizes);
        }
        // Adds the 4-byte count prefix to the unsigned sum of element sizes: an empty list gives
        // 4, and items of 10, 12 and 20 bytes give 46.
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatKnowledgeSearchItem> liftList(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public List<ChatKnowledgeSearchItem> liftListFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull List<ChatKnowledgeSearchItem> items) {
        return lowerToRustBuffer(items);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToRustBuffer(@NonNull List<ChatKnowledgeSearchItem> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ChatKnowledgeSearchItem> read(@NonNull ByteBuffer buf) {
        // A negative count makes the ArrayList constructor throw IllegalArgumentException before
        // any element is read.
        int len = buf.getInt();
        ArrayList<ChatKnowledgeSearchItem> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Elements sit back to back with no separators, so each read must consume exactly the
            // bytes its write produced or every later element is misread.
            list.add(UsageStatsConverter.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((List) value);
    }

    public void writeList(@NonNull List<ChatKnowledgeSearchItem> value, @NonNull ByteBuffer buf) {
        // Runs before any element is written, so its output precedes the elements, where read
        // expects the 4-byte count; the iterator it returns drives the loop.
        Iterator it = SequenceLengthWriter.writeLength(value, buf);
        while (it.hasNext()) {
            // An element of another type, which the raw List casts above let through, fails here
            // with ClassCastException.
            ChatKnowledgeSearchItem item = (ChatKnowledgeSearchItem) it.next();
            UsageStatsConverter.INSTANCE.writeToBuffer(item, buf);
        }
    }

    // used to create the shared instance
    public FfiConverterSequenceChatKnowledgeSearchItem(int i) {
    }
}
