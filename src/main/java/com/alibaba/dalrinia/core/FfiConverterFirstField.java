/*
 * Converts lists of AcceptedCookie to and from a byte layout of a 4-byte element count followed by
 * each cookie as FfiConverterAcceptedCookie encodes it. The generic FfiConverter methods cast
 * their Object argument to List and forward to computeSize, writeSequence and read. The lift and
 * lower variants pass this converter to FfiConverter.DefaultImpls. A buffer is sized through
 * allocationSize before write fills it, so the summed cookie sizes must equal what writeRecord
 * produces.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import unnamed.AcceptedCookie;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeAcceptedQwenNoteWebCookie\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeAcceptedQwenNoteWebCookie\n*L\n133234#1:137862\n133234#1:137863,3\n133240#1:137866,2\n*E\n")
public final class FfiConverterFirstField implements FfiConverter {
    @NonNull
    public static final FfiConverterFirstField INSTANCE = new FfiConverterFirstField(0);

    public FfiConverterFirstField() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends AcceptedCookie>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        writeSequence((List) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((List) value);
    }

    @Override
    public Object liftFfi(Object value) {
        return (List<? extends AcceptedCookie>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends AcceptedCookie>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Sum of the element sizes plus 4 bytes for the length prefix.
    public long computeSize(@NonNull List<AcceptedCookie> value) {
        // A null list throws NullPointerException here, before any cookie is sized.
        value.getClass();
        Iterable<AcceptedCookie> iterable = (Iterable) value;
        // Capacity is the list size when it is known, else 10; this changes allocation only.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (AcceptedCookie cookie : iterable) {
            // Each cookie is measured by FfiConverterAcceptedCookie, so cookies of different
            // lengths add their own byte counts.
            ULongCollections.add(FfiConverterAcceptedCookie.INSTANCE.computeSize(cookie), sizes);
        }
        // Example: cookies of 12, 30 and 18 bytes total 60, plus 4 for the count, giving 64; an
        // empty list gives 4.
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<AcceptedCookie> liftSequence(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public List<AcceptedCookie> liftSequenceUnchecked(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerSequence(@NonNull List<AcceptedCookie> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerSequenceUnchecked(@NonNull List<AcceptedCookie> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<AcceptedCookie> read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // The count is consumed first and bounds the loop; zero yields an empty list, and a
        // negative count makes the ArrayList constructor throw IllegalArgumentException.
        int size = buffer.getInt();
        ArrayList<AcceptedCookie> items = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            // Each cookie read advances the buffer, so cookies come back in stored order.
            items.add(FfiConverterAcceptedCookie.INSTANCE.read(buffer));
        }
        return items;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((List) value);
    }

    public void writeSequence(@NonNull List<AcceptedCookie> value, @NonNull ByteBuffer buffer) {
        // The count must precede the cookies so that the getInt in read and the 4 bytes in
        // computeSize line up with the buffer.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(value, buffer);
        while (iterator.hasNext()) {
            AcceptedCookie cookie = (AcceptedCookie) iterator.next();
            // What writeRecord emits must match the per-cookie size used in computeSize.
            FfiConverterAcceptedCookie.INSTANCE.writeRecord(cookie, buffer);
        }
    }

    public FfiConverterFirstField(int i) {}
}
