/*
 * Encodes a list of ScheduledUnknownWrite as a 4-byte element count followed by each element, with
 * FfiConverterScheduledUnknownWrite handling every element. allocationSize adds each element's
 * size to 4, write emits the count and then the elements, and read consumes the count and decodes
 * that many elements in order. Lift and lower route through FfiConverter.DefaultImpls. The Object
 * overloads cast to List and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.ScheduledUnknownWrite;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledUnknownWrite\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledUnknownWrite\n*L\n135978#1:137862\n135978#1:137863,3\n135984#1:137866,2\n*E\n")
public final class FfiConverterSequenceScheduledUnknownWrite implements FfiConverterRustBuffer {
    /**
     * Shared instance; with no instance fields, it can be reused for every call.
     */
    @NonNull
    public static final FfiConverterSequenceScheduledUnknownWrite INSTANCE = new FfiConverterSequenceScheduledUnknownWrite(0);

    public FfiConverterSequenceScheduledUnknownWrite() {}

    @Override
    public List<ScheduledUnknownWrite> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((List) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((List) o);
    }

    @Override
    public List<ScheduledUnknownWrite> lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public List<ScheduledUnknownWrite> liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: elements of 7, 7 and 30 bytes give 44 + 4 = 48 bytes; an empty list gives 4.
     */
    public long allocationSize(@NonNull List<ScheduledUnknownWrite> list) {
        Iterable<ScheduledUnknownWrite> iterable = list;
        // Sizes the list from the collection's size, defaulting to 10 when no size is available.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ScheduledUnknownWrite unknownWrite : iterable) {
            ULongCollections.add(FfiConverterScheduledUnknownWrite.INSTANCE.allocationSize(unknownWrite), sizes);
        }
        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ScheduledUnknownWrite> liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ScheduledUnknownWrite> liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull List<ScheduledUnknownWrite> list) {
        return lowerIntoRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull List<ScheduledUnknownWrite> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<ScheduledUnknownWrite> read(@NonNull ByteBuffer buffer) {
        // The count is a signed int; zero yields an empty list, and a negative value makes new
        // ArrayList throw IllegalArgumentException.
        int count = buffer.getInt();
        ArrayList<ScheduledUnknownWrite> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Each element is decoded from where the previous one stopped, so the whole list
            // depends on every element reading exactly its own bytes.
            list.add(FfiConverterScheduledUnknownWrite.INSTANCE.read(buffer));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((List) o);
    }

    public void write(@NonNull List<ScheduledUnknownWrite> list, @NonNull ByteBuffer buffer) {
        // writes the element count, then each element
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(list, buffer);
        while (iterator.hasNext()) {
            // The per-element cast means a foreign object fails mid-write, with the count and
            // earlier elements already in the buffer.
            ScheduledUnknownWrite unknownWrite = (ScheduledUnknownWrite) iterator.next();
            // Uses the same converter as read and allocationSize, keeping the computed size and
            // the written layout in agreement.
            FfiConverterScheduledUnknownWrite.INSTANCE.write(unknownWrite, buffer);
        }
    }

    public FfiConverterSequenceScheduledUnknownWrite(int i) {}
}
