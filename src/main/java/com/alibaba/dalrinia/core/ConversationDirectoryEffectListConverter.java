/*
 * Converts lists of ConversationDirectoryEffect2 to and from a layout of a 4-byte count and then
 * each effect as encoded by FfiConverterTypeConversationDirectoryEffect. write emits the count and
 * the elements, read consumes them in the same order, and allocationSize sums the per-element
 * sizes plus the count. The lift and lower entry points give this converter to
 * FfiConverter.DefaultImpls. The Object-typed overrides only cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import com.alibaba.dalrinia.core.ConversationDirectoryEffect2;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeConversationDirectoryEffect\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeConversationDirectoryEffect\n*L\n134522#1:137862\n134522#1:137863,3\n134528#1:137866,2\n*E\n")
public final class ConversationDirectoryEffectListConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final ConversationDirectoryEffectListConverter INSTANCE = new ConversationDirectoryEffectListConverter(0);

    public ConversationDirectoryEffectListConverter() {
    }

    @Override // FfiConverterRustBuffer
    public Object lift(RustBuffer.ByValue value) {
        // The list cast is unchecked; element types are not verified here.
        return (List<? extends ConversationDirectoryEffect2>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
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
        return (List<? extends ConversationDirectoryEffect2>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override // FfiConverterRustBuffer
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends ConversationDirectoryEffect2>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Writes the element count, then each element.
    public void write(@NonNull List<ConversationDirectoryEffect2> value, @NonNull ByteBuffer buf) {
        // writeLength receives the list and the buffer and hands back the iterator used below.
        // Effects follow the count in list order in the same buffer, the order read relies on.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
        while (iterator.hasNext()) {
            ConversationDirectoryEffect2 conversationDirectoryEffect2 = (ConversationDirectoryEffect2) iterator.next();
            FfiConverterTypeConversationDirectoryEffect.INSTANCE.write(conversationDirectoryEffect2, buf);
        }
    }

    // 4 bytes for the element count plus the size of every element.
    public long allocationSize(@NonNull List<ConversationDirectoryEffect2> value) {
        Iterable<ConversationDirectoryEffect2> iterable = value;
        // The list's size sets the capacity when it is a Collection; other iterables start at
        // capacity 10.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ConversationDirectoryEffect2 conversationDirectoryEffect2 : iterable) {
            // Per-element sizes are gathered as boxed unsigned longs so they can be summed as
            // unsigned.
            ULongCollections.addBoxed(FfiConverterTypeConversationDirectoryEffect.INSTANCE.allocationSize(conversationDirectoryEffect2), sizes);
        }
        // Example: effects of 5, 5 and 14 bytes give 24 + 4 = 28 bytes. An empty list gives just
        // the 4 bytes of the count.
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ConversationDirectoryEffect2> liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ConversationDirectoryEffect2> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ConversationDirectoryEffect2> value) {
        // Dispatches to the Object-typed lowerIntoRustBuffer, which casts back to List and
        // delegates to FfiConverter.DefaultImpls.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull List<ConversationDirectoryEffect2> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override // FfiConverterRustBuffer
    public List<ConversationDirectoryEffect2> read(@NonNull ByteBuffer buf) {
        // Read as a signed int; a negative count makes the ArrayList constructor throw
        // IllegalArgumentException, and 0 yields an empty list.
        int size = buf.getInt();
        ArrayList<ConversationDirectoryEffect2> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Each element read moves buf's position past that effect, so effects are rebuilt in
            // the order they were written.
            list.add(FfiConverterTypeConversationDirectoryEffect.INSTANCE.read(buf));
        }
        return list;
    }

    @Override // FfiConverterRustBuffer
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    /**
     * The int parameter is ignored and only serves the construction of INSTANCE.
     */
    public ConversationDirectoryEffectListConverter(int ignored) {
    }
}
