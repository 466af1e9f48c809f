/*
 * Maps a list of ExpertSuiteConnectorRow to the Rust byte layout and back: a 4-byte element count,
 * then each row as encoded by SessionInfoConverter. sizeOf sums the row sizes and the count so the
 * caller can size a buffer. writeValue emits rows in list order, and read takes the count and then
 * that many rows. Lifting and lowering go through FfiConverter.DefaultImpls with this converter,
 * and callers share the stateless INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ExpertSuiteConnectorRow;
import unnamed.ULongCollections;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeExpertSuiteConnectorRow\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeExpertSuiteConnectorRow\n*L\n135250#1:137862\n135250#1:137863,3\n135256#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeExpertSuiteConnectorRow implements FfiConverter {

    @NonNull
    public static final FfiConverterSequenceTypeExpertSuiteConnectorRow INSTANCE = new FfiConverterSequenceTypeExpertSuiteConnectorRow(0);

    public FfiConverterSequenceTypeExpertSuiteConnectorRow() {
    }

    @Override()
    public List<ExpertSuiteConnectorRow> lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override()
    public void write(Object value, ByteBuffer buffer) {
        // The cast only checks for List. An element of the wrong type fails later, at the per-row
        // cast in writeValue.
        writeValue((List)value, buffer);
    }

    @NonNull
    public List<ExpertSuiteConnectorRow> liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ExpertSuiteConnectorRow> value) {
        return lowerToRustBuffer(value);
    }

    @Override()
    public long allocationSize(Object value) {
        return sizeOf((List)value);
    }

    public long sizeOf(@NonNull List<ExpertSuiteConnectorRow> value) {
        Iterable<ExpertSuiteConnectorRow> items = value;
        // Capacity matches the list size when the collection reports one, and is 10 otherwise.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));

        // Example: rows of 30 and 14 bytes add to 44, and sizeOf returns 48. An empty list needs
        // only the 4-byte count.
        for (ExpertSuiteConnectorRow row : items) {
            // Rows are sized by SessionInfoConverter.sizeOfValue, paired with the writeValue used
            // below, so the sum matches the bytes actually written.
            ULongCollections.addBoxed(SessionInfoConverter.INSTANCE.sizeOfValue(row), sizes);
        }

        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @Override()
    public List<ExpertSuiteConnectorRow> liftFfi(Object buffer) {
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
    public List<ExpertSuiteConnectorRow> liftFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    @NonNull
    public List<ExpertSuiteConnectorRow> read(@NonNull ByteBuffer buffer) {
        // The count is read first. Zero gives an empty list, while a negative value makes the
        // ArrayList constructor throw IllegalArgumentException.
        int len1 = buffer.getInt();
        List res1 = (List)(new ArrayList(len1));
        int index = 0;

        while (index < len1) {
            // Each read advances buffer past one row, so rows return in written order and the
            // buffer ends up just past the last row.
            res1.add(SessionInfoConverter.INSTANCE.read(buffer));
            ++index;
        }

        return res1;
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull List<ExpertSuiteConnectorRow> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull List<ExpertSuiteConnectorRow> value, @NonNull ByteBuffer buffer) {
        // writeLength receives the list and buffer and hands back the iterator walked below. The
        // loop adds only rows, and read expects the 4-byte count ahead of them.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buffer);

        while (iterator.hasNext()) {
            ExpertSuiteConnectorRow row = (ExpertSuiteConnectorRow)iterator.next();
            // The same converter is used in read and sizeOf; changing it in one place alone would
            // break decoding of this and later rows.
            SessionInfoConverter.INSTANCE.writeValue(row, buffer);
        }

    }

    public FfiConverterSequenceTypeExpertSuiteConnectorRow(int i) {
    }
}
