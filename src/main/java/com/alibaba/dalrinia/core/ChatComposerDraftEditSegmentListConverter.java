/*
 * Converts lists of MessagePart to and from a buffer layout of a 4-byte element count followed by
 * each element as encoded by FfiConverterTypeChatComposerDraftEditSegment. read, write and
 * allocationSize define that layout and must agree on it. The lift and lower methods pass this
 * converter to the shared defaults in FfiConverter.DefaultImpls. The Object-typed overrides cast
 * their argument and forward it to the typed methods or to those defaults.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatComposerDraftEditSegment\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatComposerDraftEditSegment\n*L\n136482#1:137862\n136482#1:137863,3\n136488#1:137866,2\n*E\n")
public final class ChatComposerDraftEditSegmentListConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final ChatComposerDraftEditSegmentListConverter INSTANCE = new ChatComposerDraftEditSegmentListConverter(0);

    public ChatComposerDraftEditSegmentListConverter() {
    }

    @Override // FfiConverterRustBuffer
    public Object lift(RustBuffer.ByValue value) {
        // The cast to a list of MessagePart is unchecked, so the element types are not verified at
        // this point.
        return (List<? extends MessagePart>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override // FfiConverterRustBuffer
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override // FfiConverterRustBuffer
    public void write(Object value, ByteBuffer buf) {
        write((List) value, buf);
    }

    @Override // FfiConverterRustBuffer
    public long allocationSize(Object value) {
        return allocationSize((List) value);
    }

    @Override // FfiConverterRustBuffer
    public Object lift(Object value) {
        return (List<? extends MessagePart>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override // FfiConverterRustBuffer
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends MessagePart>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Writes the element count, then each element.
    public void write(@NonNull List<? extends MessagePart> value, @NonNull ByteBuffer buf) {
        // writeLength gets both the list and the buffer and returns the iterator the loop walks.
        // The elements must land after the count in the same buffer and in list order, because
        // read decodes them back in that order.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
        while (iterator.hasNext()) {
            MessagePart messagePart = (MessagePart) iterator.next();
            FfiConverterTypeChatComposerDraftEditSegment.INSTANCE.write(messagePart, buf);
        }
    }

    // 4 bytes for the element count plus the size of every element.
    public long allocationSize(@NonNull List<? extends MessagePart> value) {
        Iterable<? extends MessagePart> iterable = value;
        // Initial capacity is the list's size when the value is a Collection, and 10 otherwise;
        // this is the rule of Kotlin's collectionSizeOrDefault.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (MessagePart messagePart : iterable) {
            // Each element's byte size is boxed as an unsigned long and kept in the list, so the
            // sum below is taken as unsigned.
            ULongCollections.addBoxed(FfiConverterTypeChatComposerDraftEditSegment.INSTANCE.allocationSize(messagePart), sizes);
        }
        // For example, two elements of 10 and 6 bytes give 16 + 4 = 20. An empty list gives 4, the
        // count alone.
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<MessagePart> liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<MessagePart> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<? extends MessagePart> value) {
        // With only an Object-typed lowerIntoRustBuffer declared here, this resolves to that
        // override, which casts back to List and calls the shared default.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull List<? extends MessagePart> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override // FfiConverterRustBuffer
    public List<MessagePart> read(@NonNull ByteBuffer buf) {
        // The count is a signed 4-byte int. A negative count makes the ArrayList constructor throw
        // IllegalArgumentException before any element is read.
        int size = buf.getInt();
        ArrayList<MessagePart> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Each element read advances buf past that element, so the next read starts where it
            // ended.
            list.add(FfiConverterTypeChatComposerDraftEditSegment.INSTANCE.read(buf));
        }
        return list;
    }

    @Override // FfiConverterRustBuffer
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    /**
     * The int argument is ignored; INSTANCE is built through this constructor.
     */
    public ChatComposerDraftEditSegmentListConverter(int ignored) {
    }
}
