/*
 * Lowers and lifts lists of ValuePair rows, with each element delegated to FfiConverterTypePair4.
 * The element converter is reached through three different methods, sizeOf, read and writeRecord,
 * and all three must agree for a list to round-trip. The converter keeps no state between calls;
 * each method works only on its arguments and the buffer position.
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
import unnamed.ValuePair;
import unnamed.ULongCollections;
import kotlin.jvm.internal.SourceDebugExtension;

/**
 * Converts a List<ValuePair> to and from a 4-byte item count followed by each item in
 * FfiConverterTypePair4's layout. sizeOf, read and writeValue must all describe that same layout.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteTaskDisplayRow\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteTaskDisplayRow\n*L\n135054#1:137862\n135054#1:137863,3\n135060#1:137866,2\n*E\n")
public final class FfiConverterSequenceDesktopRemoteTaskDisplayRow implements FfiConverter {

    @NonNull
    public static final FfiConverterSequenceDesktopRemoteTaskDisplayRow INSTANCE = new FfiConverterSequenceDesktopRemoteTaskDisplayRow(0);

    public FfiConverterSequenceDesktopRemoteTaskDisplayRow() {
    }

    @Override
    public List<ValuePair> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeValue((List) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOf((List) value);
    }

    @Override
    public List<ValuePair> liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public List<ValuePair> liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: three rows sized 20, 24 and 30 bytes give 74 plus the count, 78 in all; an empty
     * list sizes to exactly 4.
     */
    public long sizeOf(@NonNull List<ValuePair> value) {
        // A null list fails here with a NullPointerException before any row is sized.
        value.getClass();
        Iterable<ValuePair> iterable = value;
        // collectionSizeOrDefault returns the list's size for a Collection, so the ArrayList gets
        // one slot per element; the 10 applies only to iterables that are not collections.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ValuePair item : iterable) {
            // Each row's size is collected as an unsigned long and summed below.
            ULongCollections.add(FfiConverterTypePair4.INSTANCE.sizeOf(item), sizes);
        }
        // 4 bytes for the item count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ValuePair> liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public List<ValuePair> liftUnchecked(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull List<ValuePair> value) {
        return lowerToRustBuffer((Object) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBufferDirect(@NonNull List<ValuePair> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ValuePair> read(@NonNull ByteBuffer buf) {
        // The count is read as a signed int before any element. A count of 0 yields an empty list
        // without reading further, and a negative count makes the ArrayList constructor throw
        // IllegalArgumentException.
        int count = buf.getInt();
        List<ValuePair> items = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            // Each call advances buf past one row, so rows are decoded strictly in the order they
            // were written.
            items.add(FfiConverterTypePair4.INSTANCE.read(buf));
        }
        return items;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((List) value);
    }

    public void writeValue(@NonNull List<ValuePair> value, @NonNull ByteBuffer buf) {
        // read expects the 4-byte count ahead of the first row, so the helper receives buf before
        // any element is written, and the iterator it returns supplies the rows.
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);
        while (iterator.hasNext()) {
            ValuePair item = (ValuePair) iterator.next();
            // Rows are written with writeRecord, the counterpart of the element read used above.
            FfiConverterTypePair4.INSTANCE.writeRecord(item, buf);
        }
    }

    /**
     * INSTANCE is created through this overload; the int argument is not read.
     */
    public FfiConverterSequenceDesktopRemoteTaskDisplayRow(int marker) {
    }
}
