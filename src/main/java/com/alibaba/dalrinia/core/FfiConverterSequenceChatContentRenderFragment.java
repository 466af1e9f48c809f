/*
 * Serializes a list of ChatContentRenderFragment values as a 4-byte element count followed by each
 * element, in list order. Each element is encoded by FfiConverterTypeChatMessage. read rebuilds
 * the list from that count, write emits the count and elements through SequenceLengthWriter, and
 * allocationSize sums the element sizes plus the count. The lift and lower methods pass this
 * converter to FfiConverter.DefaultImpls, and the untyped overrides cast their argument to List
 * before dispatching.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import unnamed.ChatContentRenderFragment;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatContentRenderFragment\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatContentRenderFragment\n*L\n133514#1:137862\n133514#1:137863,3\n133520#1:137866,2\n*E\n")
public final class FfiConverterSequenceChatContentRenderFragment implements FfiConverterRustBuffer {
    /**
     * Single shared instance; the converter has no fields, so one object can serve every call.
     */
    @NonNull
    public static final FfiConverterSequenceChatContentRenderFragment INSTANCE = new FfiConverterSequenceChatContentRenderFragment(0);

    public FfiConverterSequenceChatContentRenderFragment() {
    }

    @Override
    public Object lift(RustBuffer.ByValue rbuf) {
        return (List<? extends ChatContentRenderFragment>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // The cast to raw List checks only that the argument is a List, not what its elements are.
        write((List) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((List) value);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (List<? extends ChatContentRenderFragment>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (List<? extends ChatContentRenderFragment>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Sums the size of each element as given by FfiConverterTypeChatMessage, then adds 4 for the
     * count. For example, two fragments of 10 and 6 bytes give 10 + 6 + 4 = 20, and an empty list
     * gives 4.
     */
    public long allocationSize(@NonNull List<ChatContentRenderFragment> value) {
        Iterable<ChatContentRenderFragment> iterable = (Iterable) value;
        // The sizes list is presized to the collection's size, falling back to 10 for a plain
        // Iterable. Each element size is boxed as a ULong before summing.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ChatContentRenderFragment fragment : iterable) {
            ULongCollections.addBoxed(FfiConverterTypeChatMessage.INSTANCE.allocationSize(fragment), sizes);
        }
        // Elements plus the 4-byte length prefix.
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatContentRenderFragment> liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public List<ChatContentRenderFragment> liftRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull List<ChatContentRenderFragment> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull List<ChatContentRenderFragment> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ChatContentRenderFragment> read(@NonNull ByteBuffer buf) {
        // The count is a signed int read from the buffer. A count of 0 yields an empty list, while
        // a negative count makes the ArrayList constructor throw IllegalArgumentException.
        int size = buf.getInt();
        ArrayList<ChatContentRenderFragment> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Each element starts where the previous one ended, so the elements must be read one
            // at a time, in order.
            list.add(FfiConverterTypeChatMessage.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    public void write(@NonNull List<ChatContentRenderFragment> value, @NonNull ByteBuffer buf) {
        // Writes the length prefix, then each element in order.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(value, buf);
        while (iterator.hasNext()) {
            // Elements are cast back from the raw iterator. A non-fragment element therefore
            // throws ClassCastException after the count and any earlier elements are already in
            // buf.
            ChatContentRenderFragment fragment = (ChatContentRenderFragment) iterator.next();
            FfiConverterTypeChatMessage.INSTANCE.write(fragment, buf);
        }
    }

    /**
     * INSTANCE is built with this constructor; its body is empty.
     */
    public FfiConverterSequenceChatContentRenderFragment(int i) {
    }
}
