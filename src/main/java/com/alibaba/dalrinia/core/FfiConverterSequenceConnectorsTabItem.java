/*
 * Encodes a list of connector tab items as a leading count followed by the items, each item
 * handled by FfiConverterTypeWindowInfo. allocationSizeOf, writeValue and read all visit the items
 * in list order. The precomputed size thus fits exactly what writeValue emits, and read returns
 * the items in their original order. The Object-typed interface methods cast and forward to the
 * typed ones, and lifting and lowering are delegated to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ConnectorsTabItem;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

/**
 * Converts a List<ConnectorsTabItem> to and from a buffer as a 4-byte element count followed by
 * each item in list order, each encoded by FfiConverterTypeWindowInfo.
 */
public final class FfiConverterSequenceConnectorsTabItem implements FfiConverter {
    /**
     * Single shared instance; the converter keeps no state, so reuse across calls is fine.
     */
    @NonNull
    public static final FfiConverterSequenceConnectorsTabItem INSTANCE = new FfiConverterSequenceConnectorsTabItem(0);

    public FfiConverterSequenceConnectorsTabItem() {
    }

    @Override
    public List<ConnectorsTabItem> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((List<ConnectorsTabItem>) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSizeOf((List<ConnectorsTabItem>) value);
    }

    @Override
    public Object liftFromFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public List<ConnectorsTabItem> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Three items of 8, 8 and 16 bytes give 8 + 8 + 16 + 4 = 36; an empty list gives 4.
     */
    public long allocationSizeOf(@NonNull List<ConnectorsTabItem> value) {
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (ConnectorsTabItem item : value) {
            // Each item's size comes from the same converter that writes and reads it, so the
            // total tracks its layout.
            ULongCollections.addBoxed(FfiConverterTypeWindowInfo.INSTANCE.allocationSizeOf(item), sizes);
        }
        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ConnectorsTabItem> liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ConnectorsTabItem> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ConnectorsTabItem> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull List<ConnectorsTabItem> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ConnectorsTabItem> read(@NonNull ByteBuffer buf) {
        // The leading count is consumed first and bounds the loop. The list capacity is set from
        // it, so a negative value throws IllegalArgumentException before any item is read.
        int count = buf.getInt();
        ArrayList<ConnectorsTabItem> items = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            // Items are read one after another from the same buffer, each read starting where the
            // previous one stopped.
            items.add(FfiConverterTypeWindowInfo.INSTANCE.read(buf));
        }
        return items;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer(value);
    }

    public void writeValue(@NonNull List<ConnectorsTabItem> value, @NonNull ByteBuffer buf) {
        // The helper receives the list and buffer ahead of the loop and supplies the iterator, so
        // its output lands before the first item.
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);
        while (iterator.hasNext()) {
            ConnectorsTabItem item = (ConnectorsTabItem) iterator.next();
            // Writes each item in iteration order, matching the order read uses.
            FfiConverterTypeWindowInfo.INSTANCE.writeValue(item, buf);
        }
    }

    /**
     * The int parameter is unused; this constructor exists for INSTANCE.
     */
    public FfiConverterSequenceConnectorsTabItem(int marker) {
    }
}
