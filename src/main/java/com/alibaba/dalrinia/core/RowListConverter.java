/*
 * Converts lists of DesktopRemoteHistoryReadOnlyRow to and from a length-prefixed byte layout held
 * in a RustBuffer.ByValue. writeList emits the element count through
 * SequenceLengthWriter.writeLength and then each row through RecordPairConverter3.INSTANCE.write.
 * read takes a 4-byte count and reads that many rows back through RecordPairConverter3, so the
 * element layout is defined entirely by that converter. sizeOfList adds the per-row sizes from
 * RecordPairConverter3.size to the 4-byte count. The lift and lower entry points pass this
 * converter to the FfiConverter.DefaultImpls helpers.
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
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.DesktopRemoteHistoryReadOnlyRow;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteHistoryReadOnlyRow\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteHistoryReadOnlyRow\n*L\n134746#1:137862\n134746#1:137863,3\n134752#1:137866,2\n*E\n")
public final class RowListConverter implements FfiConverter {

    /**
     * Shared instance; there is no per-call state, so it serves all row-list conversions.
     */
    @NonNull
    public static final RowListConverter INSTANCE = new RowListConverter(0);

    public RowListConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        // The helper's result is only cast to List, so element types are not verified here.
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) list);
    }

    @Override
    public void write(Object list, ByteBuffer byteBuffer) {
        writeList((List) list, byteBuffer);
    }

    @Override
    public long allocationSize(Object list) {
        return sizeOfList((List) list);
    }

    /**
     * Because the argument is cast to RustBuffer.ByValue, any other type throws
     * ClassCastException.
     */
    @Override
    public Object liftFfi(Object byValue) {
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) byValue);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Adds each row's encoded size and then 4 bytes for the count. For example, rows of 30, 30 and
     * 12 bytes total 72 + 4 = 76, and an empty list needs only the 4-byte count.
     */
    public final long sizeOfList(@NonNull List<DesktopRemoteHistoryReadOnlyRow> value) {
        Iterable<DesktopRemoteHistoryReadOnlyRow> iterable = value;
        // The capacity is the collection's size when it is a Collection, and 10 otherwise.
        ArrayList<ULong> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator<DesktopRemoteHistoryReadOnlyRow> it = iterable.iterator();
        while (it.hasNext()) {
            ULongCollections.addBoxed(RecordPairConverter3.INSTANCE.size(it.next()), arrayList);
        }
        // element sizes plus the 4-byte length prefix
        return kotlin.collections.UCollectionsKt.sumOfULong(arrayList) + 4;
    }

    @NonNull
    public List<DesktopRemoteHistoryReadOnlyRow> liftList(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public List<DesktopRemoteHistoryReadOnlyRow> liftListFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    /**
     * Passes through the overridden lowerToRustBuffer, which calls the same helper as
     * lowerListToBuffer, so the results match.
     */
    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<DesktopRemoteHistoryReadOnlyRow> v) {
        return lowerToRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToBuffer(@NonNull List<DesktopRemoteHistoryReadOnlyRow> v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @Override
    @NonNull
    public List<DesktopRemoteHistoryReadOnlyRow> read(@NonNull ByteBuffer buf) {
        // The count is read before the rows because writeList writes it first. A negative count
        // makes the ArrayList constructor throw, and a count of 0 returns an empty list without
        // reading further.
        int i = buf.getInt();
        ArrayList arrayList = new ArrayList(i);
        for (int i2 = 0; i2 < i; i2++) {
            arrayList.add(RecordPairConverter3.INSTANCE.read(buf));
        }
        return arrayList;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((List) value);
    }

    /**
     * The target buffer must have room for sizeOfList(value) bytes. Rows are written in iteration
     * order, which read preserves when rebuilding the list.
     */
    public final void writeList(@NonNull List<DesktopRemoteHistoryReadOnlyRow> value, @NonNull ByteBuffer buf) {
        // writes the length prefix and returns an iterator over the elements
        Iterator it = SequenceLengthWriter.writeLength(value, buf);
        while (it.hasNext()) {
            RecordPairConverter3.INSTANCE.write((DesktopRemoteHistoryReadOnlyRow) it.next(), buf);
        }
    }

    /**
     * The argument is ignored; this overload only builds INSTANCE.
     */
    public RowListConverter(int i) {
    }
}
