/*
 * Converts lists of ConnectorsRow to and from a count followed by each row as
 * OctetFieldRecordConverter encodes it. allocationSizeOfList adds the per-row sizes to 4 bytes for
 * the count. writeList emits the count and then each row, and read consumes them in the same
 * order. The lift and lower entry points route this shared INSTANCE through
 * FfiConverter.DefaultImpls.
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
import unnamed.ConnectorsRow;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeConnectorsRow\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeConnectorsRow\n*L\n134466#1:137862\n134466#1:137863,3\n134472#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeConnectorsRow implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterSequenceTypeConnectorsRow INSTANCE = new FfiConverterSequenceTypeConnectorsRow(0);

    @Override
    public List<ConnectorsRow> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public FfiConverterSequenceTypeConnectorsRow() {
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
    public List<ConnectorsRow> liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public List<ConnectorsRow> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSizeOfList(@NonNull List<ConnectorsRow> value) {
        // Example: two rows measured at 10 and 14 bytes give 24 + 4 = 28; an empty list gives 4.
        Iterable<ConnectorsRow> rows = value;
        // Capacity matches the row count when the iterable is a Collection, and otherwise falls
        // back to 10.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(rows, 10));
        for (ConnectorsRow row : rows) {
            // Each row is measured separately because rows can differ in size; the results are
            // then summed as unsigned values.
            ULongCollections.addULong(OctetFieldRecordConverter.INSTANCE.allocationSize(row), sizes);
        }
        // 4 more bytes for the element count
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @Override
    @NonNull
    public List<ConnectorsRow> read(@NonNull ByteBuffer buf) {
        // The leading 4-byte count sets how many rows follow. A negative count makes the ArrayList
        // constructor throw IllegalArgumentException.
        int size = buf.getInt();
        List<ConnectorsRow> list = new ArrayList<>(size);
        // Rows are decoded one after another from buf's current position, so the list keeps the
        // written order.
        for (int index = 0; index < size; index++) {
            list.add(OctetFieldRecordConverter.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) obj);
    }

    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<ConnectorsRow> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToBuffer(@NonNull List<ConnectorsRow> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public List<ConnectorsRow> liftList(@NonNull RustBuffer.ByValue byValue) {
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public List<ConnectorsRow> readList(@NonNull RustBuffer.ByValue byValue) {
        // Same path as liftList; it works on a whole RustBuffer.ByValue, not on a ByteBuffer
        // position.
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public void writeList(@NonNull List<ConnectorsRow> value, @NonNull ByteBuffer buf) {
        // The count is written before any row, which is what read expects to find first.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(value, buf);
        while (iterator.hasNext()) {
            ConnectorsRow row = (ConnectorsRow) iterator.next();
            // Rows are written with writeTo, sized with allocationSize and read with read, all on
            // OctetFieldRecordConverter; these three must agree on the layout.
            OctetFieldRecordConverter.INSTANCE.writeTo(row, buf);
        }
    }

    public FfiConverterSequenceTypeConnectorsRow(int marker) {
    }
}
