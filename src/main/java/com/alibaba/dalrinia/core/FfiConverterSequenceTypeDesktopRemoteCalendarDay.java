/*
 * Encodes a list of DayBucket values into a byte buffer and decodes them back, for transfer across
 * the FFI boundary as a RustBuffer. Each element goes through FfiConverterTypeTimeRange, so that
 * converter alone decides the per-element bytes. write and read must walk the list in the same
 * order, because the format has no element separators. allocationSize gives the byte count that
 * lowering needs and charges every element a flat 28 bytes. The Object-typed overrides only cast
 * and forward to the list-typed methods, and the class keeps no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.DayBucket;

/**
 * Converts a list of DayBucket to and from a RustBuffer. The layout is a 4-byte element count
 * followed by each element's encoding, in list order.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteCalendarDay\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteCalendarDay\n*L\n134662#1:137862\n134662#1:137863,3\n134668#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeDesktopRemoteCalendarDay implements FfiConverterRustBuffer {

    /**
     * Shared converter used by other converters and callers; it holds no fields, so one instance
     * can serve every call.
     */
    @NonNull
    public static final FfiConverterSequenceTypeDesktopRemoteCalendarDay INSTANCE = new FfiConverterSequenceTypeDesktopRemoteCalendarDay(0);

    public FfiConverterSequenceTypeDesktopRemoteCalendarDay() {
    }

    /**
     * This and the other lift variants (liftValue, liftFromRustBuffer, liftTyped,
     * liftFromRustBufferTyped) all go through the same DefaultImpls.liftFromRustBuffer path, which
     * drives read below.
     */
    @Override
    public List<DayBucket> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // The cast to List makes Java pick the more specific list overload; without it this call
        // would resolve to itself and recurse.
        write((List) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((List) value);
    }

    @Override
    public Object liftValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public List<DayBucket> liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The total is 28 bytes per element plus the 4-byte count, whatever each item holds; for three
     * buckets that is 3 × 28 + 4 = 88 bytes.
     */
    public long allocationSize(@NonNull List<DayBucket> value) {
        Iterable<DayBucket> items = value;
        Collection<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (DayBucket item : items) {
            FfiConverterTypeTimeRange.INSTANCE.allocationSizeOf(item);
            // every entry has a fixed size of 28 bytes
            sizes.add((ULong) UnsignedValues.boxULong(28L));
        }
        // plus 4 bytes for the length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    /**
     * The iterator returned by writeLength supplies the elements written after it, each encoded in
     * iteration order so read can rebuild the list positionally.
     */
    public void write(@NonNull List<DayBucket> value, @NonNull ByteBuffer buf) {
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
        while (iterator.hasNext()) {
            DayBucket item = (DayBucket) iterator.next();
            FfiConverterTypeTimeRange.INSTANCE.write(item, buf);
        }
    }

    @Override
    @NonNull
    public List<DayBucket> read(@NonNull ByteBuffer buf) {
        // The count prefix is read first; a count of 0 yields an empty list, while a negative
        // count makes the ArrayList constructor throw IllegalArgumentException.
        int size = buf.getInt();
        ArrayList<DayBucket> list = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            // Each read advances the buffer position, so elements must be decoded one after
            // another, exactly as write laid them out.
            list.add(FfiConverterTypeTimeRange.INSTANCE.read(buf));
        }
        return list;
    }

    @NonNull
    public List<DayBucket> liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<DayBucket> liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * This resolves to the Object-typed lowerIntoRustBuffer, which casts back to List and hands
     * off to DefaultImpls.
     */
    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull List<DayBucket> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull List<DayBucket> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    /**
     * The int argument is ignored; this constructor exists so INSTANCE can be created, and it
     * behaves like the no-argument one.
     */
    public FfiConverterSequenceTypeDesktopRemoteCalendarDay(int i) {
    }

}
