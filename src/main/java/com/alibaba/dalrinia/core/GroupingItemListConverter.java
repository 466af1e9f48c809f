/*
 * Serializes lists of WorkspaceIdentityEntry for the Rust FFI layer. List framing is handled here,
 * while each entry is delegated to FfiConverterTypeRecordSextet. Sizing uses sizeOfRecord, writing
 * uses writeRecord and reading uses read on that converter, so the three must describe the same
 * per-entry layout. Callers reach this class through the typed lift and lower methods or the
 * Object-typed FfiConverter overrides, and every one of them funnels into
 * FfiConverter.DefaultImpls.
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
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;
import unnamed.WorkspaceIdentityEntry;

/**
 * Converts a list of WorkspaceIdentityEntry as a 4-byte element count followed by each record in
 * list order.
 */
public final class GroupingItemListConverter implements FfiConverter {

    /**
     * Shared stateless instance used wherever this list type crosses the FFI boundary.
     */
    @NonNull
    public static final GroupingItemListConverter INSTANCE = new GroupingItemListConverter(0);

    public GroupingItemListConverter() {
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
        // The cast is unchecked; a non-List argument raises ClassCastException.
        return computeAllocationSize((List) value);
    }

    public long computeAllocationSize(@NonNull List<WorkspaceIdentityEntry> value) {
        // getClass() acts as a null check, throwing NullPointerException for a null list.
        value.getClass();
        Iterable iterable = (Iterable) value;
        // The collection size serves as the initial capacity of the sizes list, which then gets
        // one entry per element.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Each entry's size comes from FfiConverterTypeRecordSextet. Example: three entries of
            // 9 bytes each give 27, plus the 4-byte count, for 31.
            ULongCollections.addULong(FfiConverterTypeRecordSextet.INSTANCE.sizeOfRecord((WorkspaceIdentityEntry) it.next()), sizes);
        }
        // element sizes plus the 4-byte length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4;
    }

    @NonNull
    public List<WorkspaceIdentityEntry> lift(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public List<WorkspaceIdentityEntry> liftChecked(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull List<WorkspaceIdentityEntry> value) {
        // lower reaches lowerIntoRustBuffer through lowerToRustBuffer, and lowerDirect calls it
        // directly, so both produce identical output.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull List<WorkspaceIdentityEntry> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<WorkspaceIdentityEntry> read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The count read here must match the number of records that follow; a larger count makes a
        // later record read run past the written data.
        int size = buf.getInt();
        ArrayList<WorkspaceIdentityEntry> items = new ArrayList<>(size);
        // Records are consumed back to back, with each read advancing buf's position to the start
        // of the next record.
        for (int index = 0; index < size; index++) {
            items.add(FfiConverterTypeRecordSextet.INSTANCE.read(buf));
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

    public void writeItems(@NonNull List<WorkspaceIdentityEntry> value, @NonNull ByteBuffer buf) {
        // Entries are written in iteration order after the length framing, mirroring the loop in
        // read.
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);
        while (iterator.hasNext()) {
            FfiConverterTypeRecordSextet.INSTANCE.writeRecord((WorkspaceIdentityEntry) iterator.next(), buf);
        }
    }

    public GroupingItemListConverter(int unused) {
    }
}
