/*
 * Serialises a list of ConversationDirectoryItem for the Rust boundary as a 4-byte element count
 * followed by each item in ConversationDirectoryEntryConverter's encoding. sizeOf reports the byte
 * total needed before writing. writeValue walks the list in order, and read consumes the count and
 * then that many items. The lift and lower entry points give this converter to
 * FfiConverter.DefaultImpls, which wraps the bytes in a RustBuffer. INSTANCE is the shared
 * converter and holds no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ConversationDirectoryItem;
import unnamed.ULongCollections;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeConversationDirectoryItem\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeConversationDirectoryItem\n*L\n134550#1:137862\n134550#1:137863,3\n134556#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeConversationDirectoryItem implements FfiConverter {

    @NonNull
    public static final FfiConverterSequenceTypeConversationDirectoryItem INSTANCE = new FfiConverterSequenceTypeConversationDirectoryItem(0);

    public FfiConverterSequenceTypeConversationDirectoryItem() {
    }

    @Override()
    public List<ConversationDirectoryItem> lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override()
    public void write(Object value, ByteBuffer buffer) {
        // The unchecked cast lets any List through; a wrong element type surfaces only when
        // writeValue casts each item.
        writeValue((List)value, buffer);
    }

    @NonNull
    public List<ConversationDirectoryItem> liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ConversationDirectoryItem> value) {
        return lowerToRustBuffer(value);
    }

    @Override()
    public long allocationSize(Object value) {
        // Delegates to sizeOf after a cast, so a non-List argument throws ClassCastException.
        return sizeOf((List)value);
    }

    public long sizeOf(@NonNull List<ConversationDirectoryItem> value) {
        Iterable<ConversationDirectoryItem> items = value;
        // The initial capacity is the list's size when the collection reports one, otherwise 10.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));

        // Worked case: three items sized 5, 5 and 12 sum to 22, and the result is 26 once the
        // count is added. An empty list gives 4.
        for (ConversationDirectoryItem item : items) {
            // The per-item size comes from ConversationDirectoryEntryConverter, the converter that
            // also writes the item, so the total matches what writeValue emits.
            ULongCollections.addBoxed(ConversationDirectoryEntryConverter.INSTANCE.computeSize(item), sizes);
        }

        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @Override()
    public List<ConversationDirectoryItem> liftFfi(Object buffer) {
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
    public List<ConversationDirectoryItem> liftFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    @NonNull
    public List<ConversationDirectoryItem> read(@NonNull ByteBuffer buffer) {
        // The element count precedes the items. A count of 0 returns an empty list, and a negative
        // count makes new ArrayList throw IllegalArgumentException before any item is read.
        int len1 = buffer.getInt();
        List res1 = (List)(new ArrayList(len1));
        int index = 0;

        while (index < len1) {
            // Items are read strictly in sequence, each advancing buffer past its own bytes, so
            // the list order equals the written order.
            res1.add(ConversationDirectoryEntryConverter.INSTANCE.read(buffer));
            ++index;
        }

        return res1;
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull List<ConversationDirectoryItem> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull List<ConversationDirectoryItem> value, @NonNull ByteBuffer buffer) {
        // The returned iterator drives the loop below, which writes only the items. read expects a
        // 4-byte count before them in buffer.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buffer);

        while (iterator.hasNext()) {
            ConversationDirectoryItem item = (ConversationDirectoryItem)iterator.next();
            // Must use the same item converter as read; a different one would desynchronise every
            // following item.
            ConversationDirectoryEntryConverter.INSTANCE.writeTo(item, buffer);
        }

    }

    public FfiConverterSequenceTypeConversationDirectoryItem(int i) {
    }
}
