/*
 * Converts lists of ChatMarkdownInlineStyle to and from the byte layout used by the RustBuffer
 * bridge. That layout is a 4-byte element count followed by each style as
 * FfiConverterChatMarkdownInlineStyle encodes it. The generic FfiConverter entry points cast their
 * Object arguments to List and forward to computeSize, writeSequence and read. The lift and lower
 * variants hand this converter to FfiConverter.DefaultImpls. A buffer is sized through
 * allocationSize before write fills it, so computeSize must count exactly the bytes writeSequence
 * produces.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatMarkdownInlineStyle\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatMarkdownInlineStyle\n*L\n136622#1:137862\n136622#1:137863,3\n136628#1:137866,2\n*E\n")
public final class FfiConverterChatMarkdownInlineStyleSequence implements FfiConverter {
    @NonNull
    public static final FfiConverterChatMarkdownInlineStyleSequence INSTANCE = new FfiConverterChatMarkdownInlineStyleSequence(0);

    public FfiConverterChatMarkdownInlineStyleSequence() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        // The cast to a style list is unchecked, so a wrong element type only shows up when an
        // element is used.
        return (List<? extends ChatMarkdownInlineStyle>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        writeSequence((List) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((List) value);
    }

    @Override
    public Object liftFfi(Object value) {
        return (List<? extends ChatMarkdownInlineStyle>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends ChatMarkdownInlineStyle>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Every style takes 4 bytes; another 4 bytes hold the length prefix.
    public long computeSize(@NonNull List<? extends ChatMarkdownInlineStyle> value) {
        // Throws NullPointerException for a null list before any sizing is done.
        value.getClass();
        Iterable iterable = (Iterable) value;
        // Capacity is one slot per element when the Iterable is a Collection, otherwise 10; this
        // affects only allocation, not the result.
        Collection<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ChatMarkdownInlineStyle style : (Iterable<ChatMarkdownInlineStyle>) iterable) {
            FfiConverterChatMarkdownInlineStyle.INSTANCE.computeSize(style);
            sizes.add((ULong) UnsignedValues.boxULong(4L));
        }
        // Example: three styles give 3 × 4 = 12, plus 4 for the count, so 16 bytes; an empty list
        // gives just 4.
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatMarkdownInlineStyle> liftSequence(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public List<ChatMarkdownInlineStyle> liftSequenceUnchecked(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerSequence(@NonNull List<? extends ChatMarkdownInlineStyle> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerSequenceUnchecked(@NonNull List<? extends ChatMarkdownInlineStyle> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ChatMarkdownInlineStyle> read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // The count is read first and bounds the loop; a zero count returns an empty list, and a
        // negative one makes the ArrayList constructor throw IllegalArgumentException.
        int size = buffer.getInt();
        ArrayList<ChatMarkdownInlineStyle> items = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            // Each element read advances the buffer position, so styles come back in the order
            // they were stored.
            items.add(FfiConverterChatMarkdownInlineStyle.INSTANCE.read(buffer));
        }
        return items;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((List) value);
    }

    public void writeSequence(@NonNull List<? extends ChatMarkdownInlineStyle> value, @NonNull ByteBuffer buf) {
        // The count has to reach the buffer before any element, matching the getInt that read
        // consumes first and the 4 bytes computeSize reserves.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(value, buf);
        while (iterator.hasNext()) {
            ChatMarkdownInlineStyle chatMarkdownInlineStyle = (ChatMarkdownInlineStyle) iterator.next();
            FfiConverterChatMarkdownInlineStyle.INSTANCE.write(chatMarkdownInlineStyle, buf);
        }
    }

    public FfiConverterChatMarkdownInlineStyleSequence(int i) {}
}
