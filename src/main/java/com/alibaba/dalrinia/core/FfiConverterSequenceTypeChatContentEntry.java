/*
 * Converts a list of ChatContentEntry for the FFI byte layout: a four-byte element count, then
 * each entry in list order as encoded by ChatContentSnapshotConverter. allocationSize sums the
 * per-entry sizes and adds the count bytes. write emits the count and then the entries, and read
 * rebuilds an ArrayList holding exactly as many entries as the count it reads. All three use the
 * same element converter, so its size and write methods must agree on the width of every entry.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ChatContentEntry;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatContentEntry\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatContentEntry\n*L\n133458#1:137862\n133458#1:137863,3\n133464#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatContentEntry implements FfiConverter {
    /**
     * Shared stateless instance, built through the constructor that ignores its int.
     */
    @NonNull
    public static final FfiConverterSequenceTypeChatContentEntry INSTANCE = new FfiConverterSequenceTypeChatContentEntry(0);

    public FfiConverterSequenceTypeChatContentEntry() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends ChatContentEntry>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // The raw List cast does not check element types; an element that is not a
        // ChatContentEntry fails only when the typed write casts it.
        write((List) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((List) value);
    }

    @Override
    public Object liftFfi(Object ffiValue) {
        return (List<? extends ChatContentEntry>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends ChatContentEntry>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull List<ChatContentEntry> value) {
        Iterable<ChatContentEntry> entries = value;
        // Collects one boxed unsigned size per entry. The initial capacity is the collection's
        // size, or 10 when the iterable is not a Collection.
        ArrayList<ULong> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        // Example: entries of 12 and 8 bytes add up to 20, giving a total of 24. An empty list
        // gives just the 4 count bytes.
        for (ChatContentEntry entry : entries) {
            // Each entry's size comes from the same converter that write and read use for it.
            ULongCollections.addBoxed(ChatContentSnapshotConverter.INSTANCE.computeSize(entry), arrayList);
        }
        // four bytes for the element count
        return UCollectionsKt.sumOfULong(arrayList) + 4L;
    }

    public @NonNull List<ChatContentEntry> liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull List<ChatContentEntry> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ChatContentEntry> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull List<ChatContentEntry> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @NonNull List<ChatContentEntry> read(@NonNull ByteBuffer buf) {
        // The count is read before any entry. A count of 0 returns an empty list without reading
        // further, and a negative count makes the ArrayList constructor throw
        // IllegalArgumentException.
        int len = buf.getInt();
        ArrayList<ChatContentEntry> arrayList = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Entries are read one after another in the order write emitted them, each consuming
            // its own bytes before the next begins.
            arrayList.add(ChatContentSnapshotConverter.INSTANCE.read(buf));
        }
        return arrayList;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    public void write(@NonNull List<ChatContentEntry> value, @NonNull ByteBuffer buf) {
        // writes the element count, then each entry
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);
        while (iterator.hasNext()) {
            // The iterator yields raw objects, so each one is cast back to ChatContentEntry before
            // it is written.
            ChatContentEntry entry = (ChatContentEntry) iterator.next();
            // Each entry follows the count and any earlier entries, in iteration order, which is
            // the order the read loop expects.
            ChatContentSnapshotConverter.INSTANCE.write(entry, buf);
        }
    }

    /**
     * The int parameter is unused.
     */
    public FfiConverterSequenceTypeChatContentEntry(int i) {
    }
}
