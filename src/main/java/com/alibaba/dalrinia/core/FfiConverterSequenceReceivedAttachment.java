/*
 * Moves lists of ReceivedAttachment between Java and a RustBuffer. Each list is laid out as a
 * 4-byte count and then its elements in order, each one measured, written and read by
 * TripleFieldRecordConverter3. computeSize, writeList and read follow that same layout, and the
 * lift and lower helpers pass through FfiConverter.DefaultImpls, which calls back into them.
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
import unnamed.ReceivedAttachment;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

/**
 * Holds no fields of its own; INSTANCE is the shared copy used by callers.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatReceivedAttachment\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatReceivedAttachment\n*L\n134158#1:137862\n134158#1:137863,3\n134164#1:137866,2\n*E\n")
public final class FfiConverterSequenceReceivedAttachment implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterSequenceReceivedAttachment INSTANCE = new FfiConverterSequenceReceivedAttachment(0);

    public FfiConverterSequenceReceivedAttachment() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends ReceivedAttachment>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object list) {
        // A List of another element type passes this raw cast and fails only when writeList casts
        // an element.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) list);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeList((List) value, buf);
    }

    @Override
    public long allocationSize(Object list) {
        // Must stay equal to the bytes writeList emits for the same list, since read expects
        // exactly that layout.
        return computeSize((List) list);
    }

    @Override
    public Object liftFfi(Object value) {
        return (List<? extends ReceivedAttachment>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends ReceivedAttachment>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // 4 bytes for the element count plus the size of every element
    public long computeSize(@NonNull List<ReceivedAttachment> items) {
        Iterable<ReceivedAttachment> iterable = items;
        // Presized to the item count, since collectionSizeOrDefault returns a Collection's size
        // and falls back to 10 only for other iterables.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ReceivedAttachment item : iterable) {
            ULongCollections.addTo(TripleFieldRecordConverter3.INSTANCE.computeSize(item), sizes);
        }
        // The 4 covers the count prefix; a single element of 30 bytes yields 34, and an empty list
        // yields 4.
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ReceivedAttachment> liftList(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public List<ReceivedAttachment> liftListFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull List<ReceivedAttachment> items) {
        return lowerToRustBuffer(items);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToRustBuffer(@NonNull List<ReceivedAttachment> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ReceivedAttachment> read(@NonNull ByteBuffer buf) {
        // The count precedes the elements; the list capacity comes straight from it, so a negative
        // value throws IllegalArgumentException here.
        int len = buf.getInt();
        ArrayList<ReceivedAttachment> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Reads elements in the order writeList wrote them; a converter that under- or
            // over-reads shifts all later elements.
            list.add(TripleFieldRecordConverter3.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((List) value);
    }

    public void writeList(@NonNull List<ReceivedAttachment> value, @NonNull ByteBuffer buf) {
        // writeLength runs before the loop so its bytes lead the buffer where read looks for the
        // count; it returns the iterator over the elements.
        Iterator it = SequenceLengthWriter.writeLength(value, buf);
        while (it.hasNext()) {
            ReceivedAttachment item = (ReceivedAttachment) it.next();
            // Elements go out in iteration order, which is the order read appends them back.
            TripleFieldRecordConverter3.INSTANCE.writeTo(item, buf);
        }
    }

    // used to create the shared instance
    public FfiConverterSequenceReceivedAttachment(int i) {
    }
}
