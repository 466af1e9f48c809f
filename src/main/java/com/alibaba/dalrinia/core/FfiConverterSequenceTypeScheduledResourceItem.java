/*
 * Turns lists of ScheduledResourceItem into a count followed by each item as
 * ConnectionSettingsConverter encodes it, and back. The record converter for OptionalPayload uses
 * this class for its resourceItems field, both to size it and to write it. allocationSizeOfList,
 * writeList and read all depend on the same per-item converter and on the count coming first. The
 * lift and lower entry points pass this shared INSTANCE to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import android.annotation.NonNull;
import unnamed.ULongCollections;
import unnamed.SequenceLengthWriter;
import unnamed.ScheduledResourceItem;
import kotlin.jvm.internal.SourceDebugExtension;

/**
 * Converts a list of ScheduledResourceItem values to and from a 4-byte element count followed by
 * each item as ConnectionSettingsConverter encodes it.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledResourceItem\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledResourceItem\n*L\n135838#1:137862\n135838#1:137863,3\n135844#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeScheduledResourceItem implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterSequenceTypeScheduledResourceItem INSTANCE = new FfiConverterSequenceTypeScheduledResourceItem(0);

    @Override
    public List<ScheduledResourceItem> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public FfiConverterSequenceTypeScheduledResourceItem() {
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
    public List<ScheduledResourceItem> liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public List<ScheduledResourceItem> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSizeOfList(@NonNull List<ScheduledResourceItem> value) {
        // Example: two items sized 16 and 20 bytes give 36 + 4 = 40; an empty list costs only the
        // 4-byte count.
        Iterable<ScheduledResourceItem> items = value;
        // Capacity equals the item count for a Collection, and otherwise 10.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
        for (ScheduledResourceItem item : items) {
            // Items are measured one by one because their sizes can differ; the sizes are summed
            // as unsigned values below.
            ULongCollections.addULong(ConnectionSettingsConverter.INSTANCE.allocationSize(item), sizes);
        }
        // 4 more bytes for the element count
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @Override
    @NonNull
    public List<ScheduledResourceItem> read(@NonNull ByteBuffer buf) {
        // Reads the 4-byte item count that writeList emitted first. A negative count makes the
        // ArrayList constructor throw IllegalArgumentException.
        int size = buf.getInt();
        List<ScheduledResourceItem> list = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            // Each call consumes one item from buf in sequence, so the returned list keeps the
            // written order.
            list.add(ConnectionSettingsConverter.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) obj);
    }

    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<ScheduledResourceItem> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToBuffer(@NonNull List<ScheduledResourceItem> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public List<ScheduledResourceItem> liftList(@NonNull RustBuffer.ByValue byValue) {
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public List<ScheduledResourceItem> readList(@NonNull RustBuffer.ByValue byValue) {
        // Same as liftList; the argument is a whole RustBuffer.ByValue, not a ByteBuffer position.
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public void writeList(@NonNull List<ScheduledResourceItem> value, @NonNull ByteBuffer buf) {
        // Emits the item count ahead of the items, as read and allocationSizeOfList both assume.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(value, buf);
        while (iterator.hasNext()) {
            ScheduledResourceItem item = (ScheduledResourceItem) iterator.next();
            // Each item must be written by the same converter that sizes and reads it, or the byte
            // counts and boundaries would no longer line up.
            ConnectionSettingsConverter.INSTANCE.write(item, buf);
        }
    }

    public FfiConverterSequenceTypeScheduledResourceItem(int marker) {
    }
}
