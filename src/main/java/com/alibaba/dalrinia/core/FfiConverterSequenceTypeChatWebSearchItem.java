/*
 * Encodes a List<ChatWebSearchItem> as a 4-byte element count followed by each item in list order.
 * Each item's size, bytes and decoding are delegated to FfiConverterTypeChatUsageInfo.
 * allocationSize sums the item sizes plus the count, write emits the count and then the items, and
 * read reverses this by taking the count and reading that many items. The lift and lower methods
 * pass this converter to the FfiConverter.DefaultImpls helpers, and the Object overrides cast and
 * forward to the typed overloads.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ChatWebSearchItem;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatWebSearchItem\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatWebSearchItem\n*L\n134326#1:137862\n134326#1:137863,3\n134332#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatWebSearchItem implements FfiConverter {

    /**
     * The converter holds no per-instance state, so one shared instance is enough.
     */
    @NonNull
    public static final FfiConverterSequenceTypeChatWebSearchItem INSTANCE = new FfiConverterSequenceTypeChatWebSearchItem(0);

    public FfiConverterSequenceTypeChatWebSearchItem() {
    }

    /**
     * The cast gives a list of items under an Object return type. The typed liftValue and
     * liftFromBuffer make the same helper call with a List return type.
     */
    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends ChatWebSearchItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((List) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((List) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        return (List<? extends ChatWebSearchItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends ChatWebSearchItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Adds the size of every item and then 4 for the count. For example, two items of 20 and 31
     * bytes give 20 + 31 + 4 = 55, while an empty list needs 4.
     */
    public long allocationSize(@NonNull List<ChatWebSearchItem> list) {
        // collectionSizeOrDefault returns the list's size here, so the list of sizes starts with
        // room for one entry per item.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ChatWebSearchItem item : list) {
            ULongCollections.add(FfiConverterTypeChatUsageInfo.INSTANCE.allocationSize(item), sizes);
        }
        // element sizes plus the 4-byte length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatWebSearchItem> liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public List<ChatWebSearchItem> liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull List<ChatWebSearchItem> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBoxed(@NonNull List<ChatWebSearchItem> obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }

    @Override
    @NonNull
    public List<ChatWebSearchItem> read(@NonNull ByteBuffer buf) {
        // The count is a signed 32-bit int. Zero yields an empty list, a negative count makes the
        // ArrayList constructor throw IllegalArgumentException, and a short buffer makes getInt
        // throw BufferUnderflowException.
        int len = buf.getInt();
        ArrayList<ChatWebSearchItem> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Items are packed back to back, so each read must consume exactly what the matching
            // write produced, or every later item is decoded from the wrong offset.
            list.add(FfiConverterTypeChatUsageInfo.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((List) obj);
    }

    public void write(@NonNull List<ChatWebSearchItem> value, @NonNull ByteBuffer buf) {
        // writes the element count, then each element
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
        // Items follow the count in iteration order through the same element converter used by
        // read and allocationSize.
        while (iterator.hasNext()) {
            ChatWebSearchItem item = (ChatWebSearchItem) iterator.next();
            FfiConverterTypeChatUsageInfo.INSTANCE.write(item, buf);
        }
    }

    /**
     * Both constructors are empty; INSTANCE is created through this overload.
     */
    public FfiConverterSequenceTypeChatWebSearchItem(int i) {
    }
}
