/*
 * Converts a List of ChatModelOption2 to and from bytes for the Rust buffer boundary. The layout
 * is a 4-byte count followed by each element in order. ChatStateSnapshotConverter sizes, reads and
 * writes every element. allocationSize adds up the element sizes and the prefix. read() builds a
 * list of the decoded count. write() delegates the prefix to SequenceLengthWriter and then streams
 * the elements. Lift and lower go through the shared FfiConverter default helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import unnamed.ChatModelOption2;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatModelOption\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatModelOption\n*L\n133850#1:137862\n133850#1:137863,3\n133856#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatModelOption implements FfiConverterRustBuffer {

    /**
     * Shared instance. There are no fields, so reuse across calls holds no state.
     */
    @NonNull
    public static final FfiConverterSequenceTypeChatModelOption INSTANCE = new FfiConverterSequenceTypeChatModelOption(0);

    public FfiConverterSequenceTypeChatModelOption() {
    }

    /**
     * Element sizes are collected into a ULong list and summed, then 4 is added. For example,
     * elements of 10 and 14 bytes give 28; an empty list costs only the 4-byte prefix.
     */
    public long allocationSize(@NonNull List<ChatModelOption2> value) {
        Iterable<ChatModelOption2> iterable = value;
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ChatModelOption2 item : iterable) {
            // Each size comes from the same element converter that write() uses, so the total
            // agrees with the bytes written.
            ULongCollections.add(ChatStateSnapshotConverter.INSTANCE.sizeOf(item), sizes);
        }
        // items plus the 4-byte length prefix
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatModelOption2> liftValue(@NonNull RustBuffer.ByValue value) {
        return (List<ChatModelOption2>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ChatModelOption2> liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return (List<ChatModelOption2>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ChatModelOption2> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull List<ChatModelOption2> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ChatModelOption2> read(@NonNull ByteBuffer buf) {
        // A zero count returns an empty list. A negative count makes the ArrayList constructor
        // throw IllegalArgumentException.
        int size = buf.getInt();
        ArrayList<ChatModelOption2> list = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            // Each element read advances the buffer, so the elements must appear in the same
            // sequence that write() produced.
            list.add(ChatStateSnapshotConverter.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // The raw List cast is unchecked. Element types are only checked when each element is
        // cast.
        return lowerIntoRustBuffer((List) value);
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (List<? extends ChatModelOption2>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (List<? extends ChatModelOption2>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (List<? extends ChatModelOption2>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((List) value, buf);
    }

    /**
     * Writes the prefix first, then each element in iteration order, matching the layout read()
     * parses.
     */
    public void write(@NonNull List<ChatModelOption2> value, @NonNull ByteBuffer buf) {
        // writes the length prefix and hands back an iterator over the items
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(value, buf);
        while (iterator.hasNext()) {
            ChatModelOption2 item = (ChatModelOption2) iterator.next();
            // Encodes the element with the converter whose read() decodes it, so the two sides
            // stay symmetric.
            ChatStateSnapshotConverter.INSTANCE.writeTo(item, buf);
        }
    }

    /**
     * Ignores its argument. It is used for INSTANCE.
     */
    public FfiConverterSequenceTypeChatModelOption(int i) {
    }
}
