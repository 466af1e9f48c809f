/*
 * Encodes a list of ModelOption as an element count followed by each element encoded by
 * FfiConverterRecordStringPair, and decodes it back into an ArrayList. listAllocationSize totals
 * the per-element sizes plus 4 for the count. writeList writes through the iterator returned by
 * SequenceLengthWriter.writeLengthAndIterate, and read takes a 4-byte count and then reads that
 * many elements. The RustBuffer-level lift and lower methods give this converter to
 * FfiConverter.DefaultImpls; the Object-typed write and allocationSize cast to List and forward to
 * writeList and listAllocationSize.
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
import unnamed.ModelOption;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledModelOption\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledModelOption\n*L\n135810#1:137862\n135810#1:137863,3\n135816#1:137866,2\n*E\n")
public final class ScheduledModelOptionSequenceConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ScheduledModelOptionSequenceConverter INSTANCE;

    public ScheduledModelOptionSequenceConverter() {}

    @Override
    public List<ModelOption> liftFfi(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeList((List) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return listAllocationSize((List) value);
    }

    @Override
    public List<ModelOption> lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public List<ModelOption> liftFromRustBuffer(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long listAllocationSize(@NonNull List<ModelOption> list) {
        Iterable<ModelOption> items = list;
        // collectionSizeOrDefault returns the list's own size here because a List is a Collection,
        // so sizes is allocated with room for every element.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (ModelOption item : items) {
            // Each element's size is collected as a ULong rather than summed in place, and
            // sumOfULong below adds them up. Example: three options of 12, 20 and 8 bytes give 40,
            // and with the count the result is 44.
            ULongCollections.add(FfiConverterRecordStringPair.INSTANCE.allocationSize(item), sizes);
        }
        // 4 extra bytes for the element count prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ModelOption> liftList(@NonNull RustBuffer.ByValue rbuf) {
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public List<ModelOption> liftListFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<ModelOption> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToBuffer(@NonNull List<ModelOption> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ModelOption> read(@NonNull ByteBuffer buf) {
        // The count comes first and sets both the ArrayList capacity and the loop bound. A count
        // of 0 yields an empty list without reading further, and a negative count makes the
        // ArrayList constructor throw IllegalArgumentException.
        int length = buf.getInt();
        ArrayList<ModelOption> list = new ArrayList<>(length);
        for (int index = 0; index < length; index++) {
            // Elements are appended in the order they were written, so list order survives the
            // round trip.
            list.add(FfiConverterRecordStringPair.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    public void writeList(@NonNull List<ModelOption> value, @NonNull ByteBuffer buf) {
        // read expects a 4-byte count before the first element, and listAllocationSize reserves 4
        // bytes for it, so this helper must leave that count in the buffer before the loop writes
        // any element. The loop then walks the iterator the helper returns.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(value, buf);
        while (iterator.hasNext()) {
            ModelOption item = (ModelOption) iterator.next();
            FfiConverterRecordStringPair.INSTANCE.write(item, buf);
        }
    }

    public ScheduledModelOptionSequenceConverter(int marker) {}

    static {
        ScheduledModelOptionSequenceConverter instance = new ScheduledModelOptionSequenceConverter(0);
        INSTANCE = instance;
    }
}
