/*
 * Serializes a list of RecordWithFourFields as a four-byte count and then each element in order,
 * with every element encoded by FfiConverterTypeRecordWithFourFields. allocationSize adds four to
 * the sum of the element sizes. write emits the count through SequenceLengthWriter and then the
 * elements from the iterator it returns. read reads the count and then exactly that many elements
 * into a new ArrayList, so element order is preserved. The RustBuffer lift and lower methods pass
 * this converter to FfiConverter.DefaultImpls, and the Object overloads cast and forward.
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
import unnamed.RecordWithFourFields;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatQuestionPageDraft\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatQuestionPageDraft\n*L\n134130#1:137862\n134130#1:137863,3\n134136#1:137866,2\n*E\n")
public final class FfiConverterSequenceRecordB implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterSequenceRecordB INSTANCE = new FfiConverterSequenceRecordB(0);

    public FfiConverterSequenceRecordB() {
    }

    @Override
    public List<RecordWithFourFields> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((List) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((List) value);
    }

    @Override
    public List<RecordWithFourFields> lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public List<RecordWithFourFields> liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Sizes are gathered per element, then summed, plus four for the count. For two records of 25
     * and 15 bytes the result is 40 + 4 = 44, and an empty list gives 4.
     */
    public long allocationSize(@NonNull List<RecordWithFourFields> value) {
        // the size of every item plus the four-byte item count
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (RecordWithFourFields item : value) {
            ULongCollections.add(FfiConverterTypeRecordWithFourFields.INSTANCE.allocationSize(item), sizes);
        }
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<RecordWithFourFields> liftValue(@NonNull RustBuffer.ByValue value) {
        return (List<RecordWithFourFields>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<RecordWithFourFields> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (List<RecordWithFourFields>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<RecordWithFourFields> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull List<RecordWithFourFields> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<RecordWithFourFields> read(@NonNull ByteBuffer buf) {
        // The count is read first and used both as the loop bound and as the initial capacity; a
        // negative count makes ArrayList throw IllegalArgumentException.
        int count = buf.getInt();
        ArrayList<RecordWithFourFields> items = new ArrayList<>(count);
        // Elements are appended in buffer order; with a count of 0 the loop does not run and an
        // empty list is returned.
        for (int index = 0; index < count; index++) {
            items.add(FfiConverterTypeRecordWithFourFields.INSTANCE.read(buf));
        }
        return items;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    /**
     * The count precedes the elements so that read knows how many to take. buf must have room for
     * allocationSize(value) bytes, or ByteBuffer throws BufferOverflowException.
     */
    public void write(@NonNull List<RecordWithFourFields> value, @NonNull ByteBuffer buf) {
        // writes the item count, then each item
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
        while (iterator.hasNext()) {
            RecordWithFourFields item = (RecordWithFourFields) iterator.next();
            // Uses the same element converter as read, which keeps each element's byte layout
            // identical in both directions.
            FfiConverterTypeRecordWithFourFields.INSTANCE.write(item, buf);
        }
    }

    public FfiConverterSequenceRecordB(int unused) {
    }
}
