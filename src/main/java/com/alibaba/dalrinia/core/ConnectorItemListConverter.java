/*
 * Moves lists of ScheduledConnectorItem across the Rust FFI boundary as a 4-byte count followed by
 * each item in list order. Each item is handled by MultiFieldRecordConverter: sizeOf while sizing,
 * writeValue while writing and read while lifting. A list written by writeItems can be rebuilt by
 * read only if those three element methods agree on the item layout. The lift and lower entry
 * points, typed and untyped, all pass through FfiConverter.DefaultImpls, which calls back into
 * these methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import android.annotation.NonNull;
import unnamed.ScheduledConnectorItem;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

/**
 * Holds no state; all per-element work is delegated to MultiFieldRecordConverter.INSTANCE.
 */
public final class ConnectorItemListConverter implements FfiConverter {

    @NonNull
    public static final ConnectorItemListConverter INSTANCE = new ConnectorItemListConverter(0);

    public ConnectorItemListConverter() {
    }

    @Override
    public Object liftFromBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public Object liftValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftCheckedFromBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize(Object value) {
        // The Object overload casts without checking, so a non-List argument fails with
        // ClassCastException.
        return computeAllocationSize((List) value);
    }

    public long computeAllocationSize(@NonNull List<ScheduledConnectorItem> value) {
        value.getClass();
        Iterable iterable = (Iterable) value;
        // The list is presized to its element count. Example: two items sized 20 and 16 give 36
        // bytes of items, and the method returns 40.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Per-item sizes are collected as unsigned longs and summed with sumOfULong; this
            // figure must equal the bytes that writeValue actually emits for the same item.
            ULongCollections.addULong(MultiFieldRecordConverter.INSTANCE.sizeOf((ScheduledConnectorItem) it.next()), sizes);
        }
        // element sizes plus the 4-byte length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4;
    }

    @NonNull
    public List<ScheduledConnectorItem> lift(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public List<ScheduledConnectorItem> liftChecked(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull List<ScheduledConnectorItem> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull List<ScheduledConnectorItem> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ScheduledConnectorItem> read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // A count of 0 returns an empty list immediately, and a negative count makes the ArrayList
        // constructor throw IllegalArgumentException.
        int size = buf.getInt();
        ArrayList<ScheduledConnectorItem> items = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            // Items are appended in wire order, so the lifted list keeps the order in which
            // writeItems wrote them.
            items.add(MultiFieldRecordConverter.INSTANCE.read(buf));
        }
        return items;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeItems((List) value, buf);
    }

    public void writeItems(@NonNull List<ScheduledConnectorItem> value, @NonNull ByteBuffer buf) {
        // read expects a 4-byte int count first, so the prefix written here must be that count,
        // matching the 4 bytes added in computeAllocationSize.
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);
        while (iterator.hasNext()) {
            MultiFieldRecordConverter.INSTANCE.writeValue((ScheduledConnectorItem) iterator.next(), buf);
        }
    }

    public ConnectorItemListConverter(int unused) {
    }
}
