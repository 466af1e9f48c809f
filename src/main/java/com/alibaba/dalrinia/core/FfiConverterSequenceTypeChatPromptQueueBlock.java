/*
 * Converts a list of ChatPromptQueueBlock values to and from the Rust byte layout: a 4-byte
 * element count followed by each block as encoded by CompositeRecordConverter4. sizeOf totals the
 * per-block sizes plus the count so a buffer can be allocated. writeValue emits the blocks in list
 * order, and read rebuilds a list of exactly the counted length. The lift and lower entry points
 * pass this converter to FfiConverter.DefaultImpls for the RustBuffer wrapping, and INSTANCE is
 * the shared stateless converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ChatPromptQueueBlock;
import unnamed.ULongCollections;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatPromptQueueBlock\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatPromptQueueBlock\n*L\n133962#1:137862\n133962#1:137863,3\n133968#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatPromptQueueBlock implements FfiConverter {

    @NonNull
    public static final FfiConverterSequenceTypeChatPromptQueueBlock INSTANCE = new FfiConverterSequenceTypeChatPromptQueueBlock(0);

    public FfiConverterSequenceTypeChatPromptQueueBlock() {
    }

    @Override()
    public List<ChatPromptQueueBlock> lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override()
    public void write(Object value, ByteBuffer buffer) {
        // The cast to List is unchecked. A list holding something other than ChatPromptQueueBlock
        // fails only when writeValue casts each element.
        writeValue((List)value, buffer);
    }

    @NonNull
    public List<ChatPromptQueueBlock> liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ChatPromptQueueBlock> value) {
        return lowerToRustBuffer(value);
    }

    @Override()
    public long allocationSize(Object value) {
        return sizeOf((List)value);
    }

    public long sizeOf(@NonNull List<ChatPromptQueueBlock> value) {
        Iterable<ChatPromptQueueBlock> items = value;
        // Pre-sizes the list of sizes to the collection's size when it is known, falling back to a
        // capacity of 10.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));

        // Example: blocks of 10 and 6 bytes give sizes [10, 6], so the method returns 16 + 4 = 20.
        // An empty list returns 4.
        for (ChatPromptQueueBlock block : items) {
            // Each block is sized by the same converter that writes and reads it, so sizeOf and
            // writeValue stay in step.
            ULongCollections.addBoxed(CompositeRecordConverter4.INSTANCE.computeSize(block), sizes);
        }

        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @Override()
    public List<ChatPromptQueueBlock> liftFfi(Object buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)buffer);
    }

    @Override()
    public Object liftFromBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((List)value);
    }

    @NonNull
    public List<ChatPromptQueueBlock> liftFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    @NonNull
    public List<ChatPromptQueueBlock> read(@NonNull ByteBuffer buffer) {
        // The count is read before any element. A count of zero yields an empty list, and a
        // negative count makes the ArrayList constructor throw IllegalArgumentException.
        int len1 = buffer.getInt();
        List res1 = (List)(new ArrayList(len1));
        int index = 0;

        while (index < len1) {
            // Each call consumes one block's bytes from buffer, so the blocks come back in the
            // order they were written.
            res1.add(CompositeRecordConverter4.INSTANCE.read(buffer));
            ++index;
        }

        return res1;
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull List<ChatPromptQueueBlock> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull List<ChatPromptQueueBlock> value, @NonNull ByteBuffer buffer) {
        // writeLength takes both the list and the buffer and returns the iterator this loop
        // drains. The loop itself writes only elements, while read expects a 4-byte count ahead of
        // them.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buffer);

        while (iterator.hasNext()) {
            ChatPromptQueueBlock block = (ChatPromptQueueBlock)iterator.next();
            // Uses CompositeRecordConverter4, as read and sizeOf do, so the element encoding
            // matches on both sides.
            CompositeRecordConverter4.INSTANCE.writeTo(block, buffer);
        }

    }

    public FfiConverterSequenceTypeChatPromptQueueBlock(int i) {
    }
}
