/*
 * Carries lists of PendingIdentityItem across a RustBuffer. Callers use the lift and lower
 * helpers, which hand off to FfiConverter.DefaultImpls; that code reaches back into computeSize,
 * writeList and read through the FfiConverterRustBuffer interface, and those three delegate each
 * element to the shared ComplexRecordConverter.INSTANCE. The Object-typed overrides only cast and
 * forward to the typed methods.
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
import unnamed.PendingIdentityItem;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

/**
 * Converts a list of PendingIdentityItem to and from a RustBuffer. The layout is a 4-byte
 * element count, then each choice as ComplexRecordConverter encodes it. read, writeList and
 * computeSize must keep this layout in step.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypePendingIdentityChoice\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypePendingIdentityChoice\n*L\n135502#1:137862\n135502#1:137863,3\n135508#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypePendingIdentityChoice implements FfiConverterRustBuffer {

    /**
     * One shared converter; the class has no instance fields, so every caller can use it.
     */
    @NonNull
    public static final FfiConverterSequenceTypePendingIdentityChoice INSTANCE = new FfiConverterSequenceTypePendingIdentityChoice(0);

    public FfiConverterSequenceTypePendingIdentityChoice() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        // The cast to a list of PendingIdentityItem is unchecked and inspects no element.
        return (List<? extends PendingIdentityItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) list);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeList((List) value, buf);
    }

    @Override
    public long allocationSize(Object list) {
        // Must match writeList's byte count for the same list, because the count prefix and
        // element sizes here describe the bytes writeList emits.
        return computeSize((List) list);
    }

    @Override
    public Object liftFfi(Object value) {
        return (List<? extends PendingIdentityItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends PendingIdentityItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // 4 bytes for the element count plus the size of every element
    public long computeSize(@NonNull List<PendingIdentityItem> items) {
        Iterable<PendingIdentityItem> iterable = items;
        // One slot per item: collectionSizeOrDefault returns the Collection's size, using 10 only
        // for a non-Collection iterable.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (PendingIdentityItem item : iterable) {
            // allocationSizeRecord measures each choice on its own, so choices of different
            // lengths are summed exactly.
            ULongCollections.addTo(ComplexRecordConverter.INSTANCE.allocationSizeRecord(item), sizes);
        }
        // Adds the 4-byte count to the unsigned total; three choices of 8, 8 and 20 bytes give 40,
        // and no choices give 4.
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<PendingIdentityItem> liftList(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public List<PendingIdentityItem> liftListFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull List<PendingIdentityItem> items) {
        return lowerToRustBuffer(items);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToRustBuffer(@NonNull List<PendingIdentityItem> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<PendingIdentityItem> read(@NonNull ByteBuffer buf) {
        // A negative count makes new ArrayList throw IllegalArgumentException; a count of 0
        // returns an empty list without reading further bytes.
        int len = buf.getInt();
        ArrayList<PendingIdentityItem> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Each read starts right after the previous element, so ComplexRecordConverter must
            // read back exactly what writeRecord wrote.
            list.add(ComplexRecordConverter.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object list) {
        return lowerToRustBuffer((List) list);
    }

    public void writeList(@NonNull List<PendingIdentityItem> value, @NonNull ByteBuffer buf) {
        // Its output comes first in buf, where read expects the 4-byte count; the iterator it
        // returns walks the choices in order.
        Iterator it = SequenceLengthWriter.writeLength(value, buf);
        while (it.hasNext()) {
            // A raw List may hold other types; such an element fails this cast with
            // ClassCastException.
            PendingIdentityItem item = (PendingIdentityItem) it.next();
            ComplexRecordConverter.INSTANCE.writeRecord(item, buf);
        }
    }

    // used to create the shared instance
    public FfiConverterSequenceTypePendingIdentityChoice(int i) {
    }
}
