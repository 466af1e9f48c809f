/*
 * Encodes a list of ChatMessage as a 4-byte element count followed by each message in turn, with
 * every message handled by FfiConverterTypeChatMessage2. allocationSize totals the per-element
 * sizes plus the count, write emits the count and then the elements, and read consumes them in
 * that same order. lift and lower go through FfiConverter.DefaultImpls. The Object overloads cast
 * to List and forward, so only a List of ChatMessage belongs here.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ChatMessage;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatPromptQueueItem\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatPromptQueueItem\n*L\n133990#1:137862\n133990#1:137863,3\n133996#1:137866,2\n*E\n")
public final class FfiConverterSequenceChatPromptQueueItem implements FfiConverterRustBuffer {
    /**
     * Shared instance for callers; the class has no instance fields, so one object can serve all
     * calls.
     */
    @NonNull
    public static final FfiConverterSequenceChatPromptQueueItem INSTANCE = new FfiConverterSequenceChatPromptQueueItem(0);

    public FfiConverterSequenceChatPromptQueueItem() {}

    @Override
    public List<ChatMessage> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((List) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((List) o);
    }

    @Override
    public List<ChatMessage> lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public List<ChatMessage> liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: messages needing 20, 35 and 10 bytes give 65 + 4 = 69 bytes; an empty list gives
     * just the 4-byte count.
     */
    public long allocationSize(@NonNull List<ChatMessage> list) {
        Iterable<ChatMessage> iterable = list;
        // Sizes the list from the collection's size, or 10 when the iterable does not report a
        // size.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ChatMessage item : iterable) {
            ULongCollections.add(FfiConverterTypeChatMessage2.INSTANCE.allocationSize(item), sizes);
        }
        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatMessage> liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ChatMessage> liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull List<ChatMessage> list) {
        return lowerIntoRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull List<ChatMessage> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<ChatMessage> read(@NonNull ByteBuffer buffer) {
        // The count is a signed int. Zero gives an empty list after consuming 4 bytes, and a
        // negative value makes the ArrayList constructor throw IllegalArgumentException.
        int count = buffer.getInt();
        ArrayList<ChatMessage> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Elements are decoded one after another from the buffer's shared position, so each
            // read must consume exactly the bytes its write produced.
            list.add(FfiConverterTypeChatMessage2.INSTANCE.read(buffer));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((List) o);
    }

    public void write(@NonNull List<ChatMessage> list, @NonNull ByteBuffer buffer) {
        // writes the element count, then each element
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(list, buffer);
        while (iterator.hasNext()) {
            // The cast is done per element, so a list holding another type fails partway through,
            // after earlier messages are already in the buffer.
            ChatMessage item = (ChatMessage) iterator.next();
            // Uses the same element converter as read and allocationSize; changing one without the
            // others breaks either the size or the parse.
            FfiConverterTypeChatMessage2.INSTANCE.write(item, buffer);
        }
    }

    public FfiConverterSequenceChatPromptQueueItem(int i) {}
}
