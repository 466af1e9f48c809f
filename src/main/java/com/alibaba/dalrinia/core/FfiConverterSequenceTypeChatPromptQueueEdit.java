/*
 * Sizes, writes and reads lists of ChatMessage for the foreign-function boundary. allocationSize,
 * write and read must each follow the same count-then-elements layout, so that a buffer sized by
 * one is filled and decoded by the others. The typed overloads accept List<? extends ChatMessage>,
 * so a list declared with a ChatMessage subtype can be passed without copying, while read always
 * builds a fresh ArrayList<ChatMessage>. Object-typed overrides cast to a raw List and forward to
 * those overloads. Lift and lower go through the FfiConverter default implementations.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

/**
 * Converts a list of ChatMessage through ChatPromptQueueEditConverter: a four-byte count, then each
 * edit in list order.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatPromptQueueEdit\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatPromptQueueEdit\n*L\n136678#1:137862\n136678#1:137863,3\n136684#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatPromptQueueEdit implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterSequenceTypeChatPromptQueueEdit INSTANCE = new FfiConverterSequenceTypeChatPromptQueueEdit(0);

    public FfiConverterSequenceTypeChatPromptQueueEdit() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends ChatMessage>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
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
    public Object liftRaw(Object value) {
        return (List<? extends ChatMessage>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends ChatMessage>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull List<? extends ChatMessage> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Iterable<? extends ChatMessage> edits = value;
        // Each element's serialized size is gathered as a ULong, and the list is presized from the
        // collection size or 10 when none is known. For example, two edits of 40 and 16 bytes sum
        // to 56, and the count raises that to 60. An empty list sizes to 4.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(edits, 10));
        for (ChatMessage edit : edits) {
            ULongCollections.addULong(ChatPromptQueueEditConverter.INSTANCE.serializedSize(edit), sizes);
        }
        // Element sizes plus the four-byte element count.
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatMessage> liftTyped(@NonNull RustBuffer.ByValue value) {
        return (List<ChatMessage>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ChatMessage> liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return (List<ChatMessage>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull List<? extends ChatMessage> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull List<? extends ChatMessage> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ChatMessage> read(@NonNull ByteBuffer buf) {
        Intrinsics.checkNotNullParameter(buf, "buf");
        // The count is a signed four-byte int and directly sets the ArrayList capacity. Zero gives
        // an empty list, and a negative count makes the ArrayList constructor throw
        // IllegalArgumentException.
        int count = buf.getInt();
        ArrayList<ChatMessage> list = new ArrayList<>(count);
        // Each iteration consumes one encoded edit from buf, so the elements come back in the
        // order write emitted them.
        for (int i = 0; i < count; i++) {
            list.add(ChatPromptQueueEditConverter.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    public void write(@NonNull List<? extends ChatMessage> value, @NonNull ByteBuffer buf) {
        // SequenceLengthWriter.writeLength takes the list and buf and hands back the Iterator used
        // below. The count has to precede the elements, since read takes it first to know how many
        // to decode.
        Iterator it = SequenceLengthWriter.writeLength(value, buf);
        while (it.hasNext()) {
            ChatMessage edit = (ChatMessage) it.next();
            // Elements are written back to back with writeValue and no separator. Decoding the
            // next one relies on ChatPromptQueueEditConverter.read consuming exactly what
            // writeValue produced.
            ChatPromptQueueEditConverter.INSTANCE.writeValue(edit, buf);
        }
    }

    // Used to create the shared INSTANCE.
    public FfiConverterSequenceTypeChatPromptQueueEdit(int marker) {
    }
}
