/*
 * Encodes a List of CategoryOption as a 4-byte element count followed by each element in list
 * order. PairValueRecordConverter handles the encoding, decoding and sizing of each element.
 * computeSize adds up the element sizes plus the count prefix, and this must match what writeItems
 * emits. read rebuilds the list by taking the count and then that many elements from the current
 * buffer position. Lift and lower wrappers hand this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.CategoryOption;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeSkillCategoryItem\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeSkillCategoryItem\n*L\n136146#1:137862\n136146#1:137863,3\n136152#1:137866,2\n*E\n")
public final class CategoryOptionListConverter implements FfiConverter {

    /**
     * This is a stateless shared instance used for every conversion of this list type.
     */
    @NonNull
    public static final CategoryOptionListConverter INSTANCE = new CategoryOptionListConverter(0);

    public CategoryOptionListConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        // The cast is unchecked because of generic erasure. Element types are not verified here,
        // so a mismatch shows up only when the elements are used.
        return (List<? extends CategoryOption>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List<CategoryOption>) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeItems((List) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return computeSize((List<CategoryOption>) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        return (List<? extends CategoryOption>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List<? extends CategoryOption>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long computeSize(@NonNull List<CategoryOption> value) {
        // getClass() throws NullPointerException for a null list before any sizing starts.
        value.getClass();
        Iterable<CategoryOption> items = value;
        // collectionSizeOrDefault presizes the list to the collection's size. For an iterable that
        // is not a Collection it uses 10.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (CategoryOption item : items) {
            // Each element size is kept as a ULong and summed as an unsigned value. Elements of
            // 10, 6 and 8 bytes give 24 + 4 = 28. An empty list gives 4.
            ULongCollections.addULong(PairValueRecordConverter.INSTANCE.computeAllocationSize(item), sizes);
        }
        // element sizes plus 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<CategoryOption> liftValue(@NonNull RustBuffer.ByValue buffer) {
        return (List<CategoryOption>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public List<CategoryOption> liftValueAlt(@NonNull RustBuffer.ByValue buffer) {
        return (List<CategoryOption>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull List<CategoryOption> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull List<CategoryOption> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<CategoryOption> read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // A count of 0 returns an empty list without reading further. A negative count makes the
        // ArrayList constructor throw IllegalArgumentException.
        int count = buffer.getInt();
        ArrayList result = new ArrayList(count);
        int i = 0;
        while (i < count) {
            // Elements are read one after another, each moving the buffer position. The list order
            // therefore matches the order in which they were written.
            result.add(PairValueRecordConverter.INSTANCE.read(buffer));
            i++;
        }
        return result;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((List<CategoryOption>) obj);
    }

    public void writeItems(@NonNull List<CategoryOption> value, @NonNull ByteBuffer buffer) {
        // read expects a 4-byte count at this point. The element writes that follow must come
        // after whatever writeLengthAndIterate puts in the buffer.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(value, buffer);

        while (iterator.hasNext()) {
            // Elements are written in iteration order, which read rebuilds as the same list order.
            PairValueRecordConverter.INSTANCE.writeValue((CategoryOption) iterator.next(), buffer);
        }

    }

    /**
     * The int argument is ignored. This overload creates INSTANCE.
     */
    public CategoryOptionListConverter(int i) {
    }
}
