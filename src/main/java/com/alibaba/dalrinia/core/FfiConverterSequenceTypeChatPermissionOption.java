/*
 * Sizes, writes and reads lists of ChatPermissionOption by wrapping
 * FfiConverterChatPermissionOption, which handles each element. The encoding is a count followed
 * by the elements back to back. allocationSizeOfList, writeList and read each walk the list in
 * order and pass every element to that same element converter. The lift and lower entry points
 * hand this shared INSTANCE to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import android.annotation.NonNull;
import unnamed.ULongCollections;
import unnamed.ChatPermissionOption;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;

/**
 * Converts a list of ChatPermissionOption values to and from a buffer holding a 4-byte element
 * count followed by each element as FfiConverterChatPermissionOption encodes it.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatPermissionOption\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatPermissionOption\n*L\n133878#1:137862\n133878#1:137863,3\n133884#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatPermissionOption implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterSequenceTypeChatPermissionOption INSTANCE = new FfiConverterSequenceTypeChatPermissionOption(0);

    @Override
    public List<ChatPermissionOption> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public FfiConverterSequenceTypeChatPermissionOption() {
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((List) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeList((List) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSizeOfList((List) obj);
    }

    @Override
    public List<ChatPermissionOption> liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public List<ChatPermissionOption> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSizeOfList(@NonNull List<ChatPermissionOption> value) {
        // Example: three options sized 6, 6 and 9 bytes give 21 + 4 = 25 bytes; an empty list
        // gives just 4.
        Iterable<ChatPermissionOption> options = value;
        // Holds one size per element. The initial capacity is the list size, or 10 when the
        // iterable is not a Collection.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(options, 10));
        for (ChatPermissionOption option : options) {
            // Elements can differ in size, so each one is measured and the sizes are summed as
            // unsigned values, rather than multiplying one size by the count.
            ULongCollections.addULong(FfiConverterChatPermissionOption.INSTANCE.allocationSize(option), sizes);
        }
        // 4 more bytes for the element count
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @Override
    @NonNull
    public List<ChatPermissionOption> read(@NonNull ByteBuffer buf) {
        // Reads the 4-byte count that writeList put ahead of the elements. A negative count makes
        // the ArrayList constructor throw IllegalArgumentException.
        int size = buf.getInt();
        List<ChatPermissionOption> list = new ArrayList<>(size);
        // Each call advances buf past one element, so the elements are rebuilt in the order they
        // were written.
        for (int index = 0; index < size; index++) {
            list.add(FfiConverterChatPermissionOption.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) obj);
    }

    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<ChatPermissionOption> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToBuffer(@NonNull List<ChatPermissionOption> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public List<ChatPermissionOption> liftList(@NonNull RustBuffer.ByValue byValue) {
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public List<ChatPermissionOption> readList(@NonNull RustBuffer.ByValue byValue) {
        // Behaves exactly like liftList: it takes a whole RustBuffer.ByValue, not a position in a
        // ByteBuffer.
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public void writeList(@NonNull List<ChatPermissionOption> value, @NonNull ByteBuffer buf) {
        // Writes the element count first and returns an iterator over the list, so read sees the
        // count before any element.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(value, buf);
        while (iterator.hasNext()) {
            ChatPermissionOption option = (ChatPermissionOption) iterator.next();
            FfiConverterChatPermissionOption.INSTANCE.write(option, buf);
        }
    }

    public FfiConverterSequenceTypeChatPermissionOption(int marker) {
    }
}
