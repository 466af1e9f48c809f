/*
 * Serializes a list of ChatItem2 values as a four-byte count followed by each element, in order.
 * Each element is encoded by FfiConverterTypeChatTimelineEntry.INSTANCE. allocationSize sums the
 * element sizes plus 4. write walks the list and encodes each item. read takes the count and
 * decodes that many items into a new list. The writing methods accept any List of a ChatItem2
 * subtype, while read always returns a List<ChatItem2>. Lifting and lowering go through
 * FfiConverter.DefaultImpls with this converter. The Object overrides cast to a raw List.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

/**
 * Kotlin source-mapping metadata for debuggers; it has no effect on the byte layout.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatTimelineEntry\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatTimelineEntry\n*L\n136734#1:137862\n136734#1:137863,3\n136740#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatTimelineEntry implements FfiConverter {
    @NonNull
    public static final FfiConverterSequenceTypeChatTimelineEntry INSTANCE = new FfiConverterSequenceTypeChatTimelineEntry(0);

    public FfiConverterSequenceTypeChatTimelineEntry() {
    }

    public FfiConverterSequenceTypeChatTimelineEntry(int i) {
    }

    // 4 bytes for the element count plus the size of every element.
    public long allocationSize(@NonNull List<? extends ChatItem2> value) {
        Iterable<? extends ChatItem2> iterable = value;
        // The capacity hint uses the list's size when known, otherwise 10. Only allocation is
        // affected, not the result.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ChatItem2 item : iterable) {
            // Sizing delegates to the element converter, so a change in how one timeline entry is
            // encoded changes this total automatically.
            ULongCollections.add(FfiConverterTypeChatTimelineEntry.INSTANCE.allocationSize(item), sizes);
        }
        // The total is the unsigned sum of element sizes plus a 4-byte count. For example, two
        // entries of 20 and 36 bytes give 56 + 4 = 60, and an empty list gives exactly 4.
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatItem2> liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public List<ChatItem2> liftBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull List<? extends ChatItem2> value) {
        return this.lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull List<? extends ChatItem2> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void write(@NonNull List<? extends ChatItem2> value, @NonNull ByteBuffer buf) {
        // The elements are encoded in iteration order, which is the order read will restore them
        // in.
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);
        while (iterator.hasNext()) {
            ChatItem2 item = (ChatItem2) iterator.next();
            FfiConverterTypeChatTimelineEntry.INSTANCE.write(item, buf);
        }
    }

    @Override
    @NonNull
    public List<ChatItem2> read(@NonNull ByteBuffer buf) {
        // The count is taken without checks. Zero gives an empty list, and a negative value makes
        // new ArrayList throw IllegalArgumentException.
        int len = buf.getInt();
        ArrayList<ChatItem2> list = new ArrayList<>(len);

        for(int index = 0; index < len; ++index) {
            // Entries are decoded one after another from the same buffer, each starting where the
            // previous one ended. A short buffer fails inside the element converter partway
            // through the list.
            list.add(FfiConverterTypeChatTimelineEntry.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public List<ChatItem2> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public List<ChatItem2> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return this.lowerToRustBuffer((List) value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) v);
    }

    @Override
    public List<ChatItem2> liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public void write(Object v, ByteBuffer buf) {
        this.write((List) v, buf);
    }

    @Override
    public long allocationSize(Object v) {
        return this.allocationSize((List) v);
    }
}
