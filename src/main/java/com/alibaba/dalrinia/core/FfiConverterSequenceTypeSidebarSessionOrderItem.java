/*
 * Carries a List of SidebarSessionOrderItem across the FFI boundary inside a RustBuffer, and
 * FfiConverterScheduleEntry handles each element. The encoding is an int element count followed by
 * the encoded elements in list order. computeSize returns the number of bytes that writeList will
 * produce, and read walks the same layout back into a new ArrayList. The lift and lower entry
 * points all end in the FfiConverter defaults, called with this converter.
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
import unnamed.SidebarSessionOrderItem;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeSidebarSessionOrderItem\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeSidebarSessionOrderItem\n*L\n136090#1:137862\n136090#1:137863,3\n136096#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeSidebarSessionOrderItem implements FfiConverter {

    @NonNull
    public static final FfiConverterSequenceTypeSidebarSessionOrderItem INSTANCE = new FfiConverterSequenceTypeSidebarSessionOrderItem(0);

    public FfiConverterSequenceTypeSidebarSessionOrderItem() {
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeList((List) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((List) value);
    }

    @Override
    public Object liftFfi(Object value) {
        // The argument is cast to RustBuffer.ByValue, the only form in which this type is lowered
        // by lower; another type throws ClassCastException.
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long computeSize(@NonNull List<SidebarSessionOrderItem> value) {
        Iterable<SidebarSessionOrderItem> items = (Iterable) value;
        // The list is sized to the element count, and 10 is used only when the Iterable has no
        // known size.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (SidebarSessionOrderItem item : items) {
            // FfiConverterScheduleEntry reports each item's size. Example: items of 5 and 9 bytes
            // total 14, and adding the count gives 18. An empty list yields 4.
            ULongCollections.addBoxed(FfiConverterScheduleEntry.INSTANCE.allocationSize(item), sizes);
        }
        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<SidebarSessionOrderItem> liftSequence(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<SidebarSessionOrderItem> liftSequenceAlt(@NonNull RustBuffer.ByValue value) {
        // This behaves exactly like liftSequence; both delegate to the default liftFromRustBuffer
        // with this converter.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Routes through the Object override, so it ends in the same FfiConverter default as
     * lowerSequenceAlt.
     */
    @NonNull
    public RustBuffer.ByValue lowerSequence(@NonNull List<SidebarSessionOrderItem> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerSequenceAlt(@NonNull List<SidebarSessionOrderItem> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<SidebarSessionOrderItem> read(@NonNull ByteBuffer buf) {
        int n = buf.getInt();
        // The capacity comes from the count. Zero gives an empty list, and a negative value makes
        // the ArrayList constructor throw IllegalArgumentException.
        ArrayList<SidebarSessionOrderItem> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            // Every read moves buf past one item, so the loop picks up the items one after
            // another, in the order writeList wrote them.
            list.add(FfiConverterScheduleEntry.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // Only a List is accepted; the cast throws ClassCastException for anything else.
        return lowerToRustBuffer((List) value);
    }

    public void writeList(@NonNull List<SidebarSessionOrderItem> value, @NonNull ByteBuffer buf) {
        // writes the element count, then iterates the elements
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
        while (iterator.hasNext()) {
            SidebarSessionOrderItem item = (SidebarSessionOrderItem) iterator.next();
            // Items are encoded back to back after the count. computeSize and read must use this
            // same FfiConverterScheduleEntry, or the byte counts and boundaries stop matching.
            FfiConverterScheduleEntry.INSTANCE.write(item, buf);
        }
    }

    /**
     * The argument is ignored; INSTANCE is created through this constructor.
     */
    public FfiConverterSequenceTypeSidebarSessionOrderItem(int marker) {
    }
}
