/*
 * Serializes a list of StoredCookie values as an int element count followed by each element,
 * encoded by FfiConverterRecordWithFlags. read takes the count and then reads that many elements.
 * write relies on SequenceLengthWriter to put the count before it loops over the elements.
 * allocationSize adds every element's size to the bytes of the count. The RustBuffer-based lift
 * and lower methods cast to or from List and pass this converter to the FfiConverter.DefaultImpls
 * helpers.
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
import unnamed.SequenceLengthWriter;
import unnamed.StoredCookie;
import unnamed.ULongCollections;

/* compiled from: qw_ffi.kt */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeStoredCookie\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeStoredCookie\n*L\n136230#1:137862\n136230#1:137863,3\n136236#1:137866,2\n*E\n")
public final class FfiConverterStoredCookieList implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterStoredCookieList INSTANCE = new FfiConverterStoredCookieList(0);

    public FfiConverterStoredCookieList() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        // Generics are erased, so this cast checks nothing about the elements; a wrong element
        // type shows up only when an element is used.
        return (List<? extends StoredCookie>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((List) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((List) o);
    }

    @Override
    public Object lift(Object o) {
        return (List<? extends StoredCookie>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends StoredCookie>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: two cookies whose encodings take 30 and 42 bytes give 30 + 42 + 4 = 76. An empty
     * list gives just 4.
     */
    public long allocationSize(@NonNull List<StoredCookie> list) {
        Iterable<StoredCookie> iterable = list;
        // collectionSizeOrDefault returns the size of a Collection, so the list of sizes is
        // presized to one slot per element.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (StoredCookie storedCookie : iterable) {
            // Each element is measured with the same converter that write and read use, and the
            // sizes are collected as ULong values for sumOfULong.
            ULongCollections.addAsULong(FfiConverterRecordWithFlags.INSTANCE.allocationSize(storedCookie), sizes);
        }
        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<StoredCookie> liftList(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<StoredCookie> liftListRaw(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<StoredCookie> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToBuffer(@NonNull List<StoredCookie> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<StoredCookie> read(@NonNull ByteBuffer byteBuffer) {
        // The count comes first and sets how many elements follow. A count of 0 yields an empty
        // list, and a negative count makes the ArrayList constructor throw
        // IllegalArgumentException.
        int size = byteBuffer.getInt();
        ArrayList<StoredCookie> list = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            // Elements are read one after another in buffer order, so the list keeps the order in
            // which write put them.
            list.add(FfiConverterRecordWithFlags.INSTANCE.read(byteBuffer));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((List) o);
    }

    public void write(@NonNull List<StoredCookie> list, @NonNull ByteBuffer byteBuffer) {
        // writes the element count and iterates over the elements
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(list, byteBuffer);
        while (iterator.hasNext()) {
            StoredCookie storedCookie = (StoredCookie) iterator.next();
            // Each element uses FfiConverterRecordWithFlags, matching read and allocationSize.
            FfiConverterRecordWithFlags.INSTANCE.write(storedCookie, byteBuffer);
        }
    }

    /**
     * The int parameter is unused; INSTANCE is built with it.
     */
    public FfiConverterStoredCookieList(int marker) {
    }
}
