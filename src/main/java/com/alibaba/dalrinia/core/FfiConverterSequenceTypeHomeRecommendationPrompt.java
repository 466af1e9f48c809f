/*
 * Converts lists of HomeRecommendationPrompt to and from RustBuffer bytes laid out as a 4-byte
 * count followed by each element in list order. Every element is sized, written and read by
 * MetadataConverter.INSTANCE, so allocationSize, write and read must treat elements identically
 * for offsets to line up. The untyped lift and lower overrides cast their Object argument and pass
 * this converter to the FfiConverter.DefaultImpls helpers, and the typed liftList and lowerList
 * variants reach those same helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.HomeRecommendationPrompt;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeHomeRecommendationPrompt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeHomeRecommendationPrompt\n*L\n135390#1:137862\n135390#1:137863,3\n135396#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeHomeRecommendationPrompt implements FfiConverterRustBuffer {
    /**
     * Shared converter made through the int constructor, whose argument is ignored; with no
     * instance fields, one object serves every caller.
     */
    @NonNull
    public static final FfiConverterSequenceTypeHomeRecommendationPrompt INSTANCE = new FfiConverterSequenceTypeHomeRecommendationPrompt(0);

    public FfiConverterSequenceTypeHomeRecommendationPrompt() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends HomeRecommendationPrompt>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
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

    /**
     * Untyped overload: the cast to RustBuffer.ByValue throws ClassCastException for any other
     * argument type.
     */
    @Override
    public Object lift(Object o) {
        return (List<? extends HomeRecommendationPrompt>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object lift2(RustBuffer.ByValue value) {
        return (List<? extends HomeRecommendationPrompt>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: two prompts sized 5 and 9 bytes sum to 14, giving 18; an empty list gives 4.
     */
    public long allocationSize(@NonNull List<HomeRecommendationPrompt> list) {
        // Forces a NullPointerException here for a null list.
        list.getClass();
        Iterable<HomeRecommendationPrompt> iterable = (Iterable) list;
        // Presizes the size list; collectionSizeOrDefault returns 10 only for an Iterable that is
        // not a Collection.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (HomeRecommendationPrompt prompt : iterable) {
            // Each element's size comes from MetadataConverter, the same converter write uses, so
            // the reservation matches the bytes written.
            ULongCollections.addBoxed(MetadataConverter.INSTANCE.allocationSize(prompt), sizes);
        }
        // element sizes plus the 4-byte length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<HomeRecommendationPrompt> liftList(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<HomeRecommendationPrompt> liftListUnchecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Reaches the same helper as lowerListDirect, by way of the untyped lowerToRustBuffer
     * override.
     */
    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<HomeRecommendationPrompt> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerListDirect(@NonNull List<HomeRecommendationPrompt> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<HomeRecommendationPrompt> read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // getInt throws BufferUnderflowException if fewer than 4 bytes remain; a negative count
        // makes the ArrayList constructor throw IllegalArgumentException.
        int size = buffer.getInt();
        ArrayList<HomeRecommendationPrompt> list = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            // Each read advances the shared buffer, so elements are consumed in written order.
            list.add(MetadataConverter.INSTANCE.read(buffer));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((List) o);
    }

    public void write(@NonNull List<HomeRecommendationPrompt> list, @NonNull ByteBuffer buffer) {
        // The loop writes only elements; the count that read takes first must therefore be written
        // by SequenceLengthWriter.writeLength before iteration starts.
        Iterator iterator = SequenceLengthWriter.writeLength(list, buffer);
        while (iterator.hasNext()) {
            HomeRecommendationPrompt prompt = (HomeRecommendationPrompt) iterator.next();
            // Element order here sets the order read returns.
            MetadataConverter.INSTANCE.write(prompt, buffer);
        }
    }

    public FfiConverterSequenceTypeHomeRecommendationPrompt(int i) {}
}
