/*
 * Converts a list of ChatMarkdownColumnAlignment values to and from a byte buffer as a 4-byte
 * element count followed by each element. ChatMarkdownColumnAlignmentConverter encodes each
 * element in 4 bytes. read takes the count and then reads that many elements in order. write hands
 * the list and buffer to SequenceLengthWriter and then writes each element through the iterator it
 * gets back. allocationSize must match that layout, or the buffer set aside for lowering will not
 * fit the bytes written. The lift and lower entry points hand this converter to the
 * FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatMarkdownColumnAlignment\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatMarkdownColumnAlignment\n*L\n136594#1:137862\n136594#1:137863,3\n136600#1:137866,2\n*E\n")
public final class FfiConverterSequenceChatMarkdownColumnAlignment implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterSequenceChatMarkdownColumnAlignment INSTANCE = new FfiConverterSequenceChatMarkdownColumnAlignment(0);

    public FfiConverterSequenceChatMarkdownColumnAlignment() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends ChatMarkdownColumnAlignment>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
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
    public Object lift(Object value) {
        return (List<? extends ChatMarkdownColumnAlignment>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (List<? extends ChatMarkdownColumnAlignment>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Each element adds 4 bytes and the count adds 4 more. For example, three alignments give 3 ×
     * 4 + 4 = 16 bytes, and an empty list gives 4.
     */
    public long allocationSize(@NonNull List<? extends ChatMarkdownColumnAlignment> value) {
        // collectionSizeOrDefault gives the list's size as the starting capacity, or 10 if the
        // argument were not a Collection.
        Collection<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
        Iterator<? extends ChatMarkdownColumnAlignment> iterator = value.iterator();

        while(iterator.hasNext()) {
            ChatMarkdownColumnAlignment item = iterator.next();
            // The per-element size is fixed at 4 bytes, so this call's result is not used and 4 is
            // added instead.
            ChatMarkdownColumnAlignmentConverter.INSTANCE.allocationSizeOf(item);
            sizes.add((ULong) UnsignedValues.boxULong(4L));
        }

        // Four extra bytes hold the element count.
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatMarkdownColumnAlignment> liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return (List<ChatMarkdownColumnAlignment>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public List<ChatMarkdownColumnAlignment> liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return (List<ChatMarkdownColumnAlignment>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<? extends ChatMarkdownColumnAlignment> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull List<? extends ChatMarkdownColumnAlignment> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ChatMarkdownColumnAlignment> read(@NonNull ByteBuffer buf) {
        // The count comes first and sets both the capacity and the number of elements to read. A
        // negative count would make the ArrayList constructor throw IllegalArgumentException.
        int len = buf.getInt();
        ArrayList<ChatMarkdownColumnAlignment> list = new ArrayList<>(len);
        for (int index = 0; index < len; index++) {
            // Elements are read in order, so the list keeps the order in which they were written.
            list.add(ChatMarkdownColumnAlignmentConverter.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    public void write(@NonNull List<? extends ChatMarkdownColumnAlignment> value, @NonNull ByteBuffer buf) {
        // read expects a 4-byte count before the elements, so the elements written by this loop
        // must follow that count in the buffer.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);

        while(iterator.hasNext()) {
            ChatMarkdownColumnAlignment item = (ChatMarkdownColumnAlignment)iterator.next();
            ChatMarkdownColumnAlignmentConverter.INSTANCE.write(item, buf);
        }
    }

    public FfiConverterSequenceChatMarkdownColumnAlignment(int i) {
    }
}
