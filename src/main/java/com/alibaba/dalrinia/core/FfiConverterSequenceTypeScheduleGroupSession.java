/*
 * Serializes a list of FiveFieldRecord values to a byte buffer and back: a 4-byte element count
 * comes first, then each record in list order, each one encoded by FiveFieldRecordConverter3.
 * allocationSize predicts the byte count of that layout, write produces it and read consumes it,
 * so all three must agree on the count prefix and on element order. The many lift and lower entry
 * points add no logic of their own. They cast their argument and route to
 * FfiConverter.DefaultImpls, passing this converter. The class holds no state and is used through
 * INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.FiveFieldRecord;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduleGroupSession\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduleGroupSession\n*L\n135614#1:137862\n135614#1:137863,3\n135620#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeScheduleGroupSession implements FfiConverterRustBuffer {
    /**
     * Shared instance, built through the int constructor, which ignores its argument; with no
     * fields to hold state, one instance serves every caller.
     */
    @NonNull
    public static final FfiConverterSequenceTypeScheduleGroupSession INSTANCE = new FfiConverterSequenceTypeScheduleGroupSession(0);

    public FfiConverterSequenceTypeScheduleGroupSession() {
    }

    public long allocationSize(@NonNull List<FiveFieldRecord> iterator) {
        // getClass() on a null list throws NullPointerException, so a null argument fails here
        // before any sizing starts.
        iterator.getClass();
        Iterable<FiveFieldRecord> records = iterator;
        // For any Collection, collectionSizeOrDefault returns its actual size, so the size list is
        // presized to exactly one slot per record; the default of 10 applies only to
        // non-collection iterables.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(records, 10));
        for (FiveFieldRecord record : records) {
            // Each record is sized by the same converter that write uses for it. Example: records
            // sized at 12 and 20 bytes sum to 32, and the count prefix brings the total to 36; an
            // empty list gives just 4.
            ULongCollections.add(FiveFieldRecordConverter3.INSTANCE.allocationSize(record), sizes);
        }
        // 4 bytes for the length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((List<FiveFieldRecord>)o);
    }


    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((List)o);
    }

    @Override
    public Object lift(Object o) {
        // The argument is cast to RustBuffer.ByValue before anything else, so a non-buffer
        // argument throws ClassCastException here.
        return (List<? extends FiveFieldRecord>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<FiveFieldRecord> iterator) {
        return lowerIntoRustBuffer(iterator);
    }

    public void write(@NonNull List<FiveFieldRecord> iterator, @NonNull ByteBuffer buf) {
        // writeSequenceLength receives the list and the buffer before any element is written, and
        // the loop then drains the iterator it returns, so records follow in list order. read
        // expects a 4-byte int count ahead of them.
        Iterator it = SequenceLengthWriter.writeSequenceLength(iterator, buf);
        while (it.hasNext()) {
            FiveFieldRecord iterData = (FiveFieldRecord)it.next();
            FiveFieldRecordConverter3.INSTANCE.write(iterData, buf);
        }
    }

    @Override
    @NonNull
    public List<FiveFieldRecord> read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The count is read before any record, matching the prefix that allocationSize reserves. A
        // negative count makes the ArrayList constructor throw IllegalArgumentException.
        int len = buf.getInt();
        ArrayList<FiveFieldRecord> builder = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Records are decoded back to back from the shared buffer position, so each nested
            // read must consume exactly the bytes its write produced, or every later record is
            // misread.
            builder.add((FiveFieldRecordConverter3.INSTANCE.read(buf)));
        }
        return builder;
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends FiveFieldRecord>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((List) o, buf);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends FiveFieldRecord>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<FiveFieldRecord> liftValue(@NonNull RustBuffer.ByValue value) {
        return (List<FiveFieldRecord>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<FiveFieldRecord> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (List<FiveFieldRecord>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull List<FiveFieldRecord> iterator) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, iterator);
    }

    public FfiConverterSequenceTypeScheduleGroupSession(int i) {
    }
} /* class FfiConverterSequenceTypeScheduleGroupSession */
