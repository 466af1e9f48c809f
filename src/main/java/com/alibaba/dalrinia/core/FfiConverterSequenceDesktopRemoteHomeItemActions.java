/*
 * Serializes lists of DeviceHint for a RustBuffer as a 4-byte element count followed by each
 * element in list order, with FfiConverterDesktopRemoteRecord handling every element. Sizing goes
 * through computeSize, writing through writeList and reading through read; all three use the same
 * element converter and the same count prefix, so a change to one must be mirrored in the other
 * two. The typed lift and lower helpers delegate to FfiConverter.DefaultImpls, which drives these
 * methods through the FfiConverterRustBuffer interface, and the Object overloads only cast and
 * forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.DeviceHint;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteHomeItemActions\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteHomeItemActions\n*L\n134802#1:137862\n134802#1:137863,3\n134808#1:137866,2\n*E\n")
public final class FfiConverterSequenceDesktopRemoteHomeItemActions implements FfiConverterRustBuffer {

    /**
     * Shared converter built with the int constructor; the class keeps no per-instance state, so
     * one instance suffices.
     */
    @NonNull
    public static final FfiConverterSequenceDesktopRemoteHomeItemActions INSTANCE = new FfiConverterSequenceDesktopRemoteHomeItemActions(0);

    public FfiConverterSequenceDesktopRemoteHomeItemActions() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends DeviceHint>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) list);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // Only the list itself is cast here; element types are checked one by one in writeList.
        writeList((List) value, buf);
    }

    @Override
    public long allocationSize(Object list) {
        return computeSize((List) list);
    }

    @Override
    public Object liftFfi(Object value) {
        return (List<? extends DeviceHint>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends DeviceHint>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // 4 bytes for the element count plus the size of every element
    public long computeSize(@NonNull List<DeviceHint> items) {
        Iterable<DeviceHint> iterable = items;
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (DeviceHint item : iterable) {
            // serializedSize is taken per element, so items of differing lengths are each counted
            // at their own size.
            ULongCollections.addTo(FfiConverterDesktopRemoteRecord.INSTANCE.serializedSize(item), sizes);
        }
        // An empty list gives 4; two elements of 16 and 24 bytes give 44.
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<DeviceHint> liftList(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public List<DeviceHint> liftListFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull List<DeviceHint> items) {
        return lowerToRustBuffer(items);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToRustBuffer(@NonNull List<DeviceHint> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<DeviceHint> read(@NonNull ByteBuffer buf) {
        // The count is read before the list is allocated, and the list is presized to it, so a
        // negative count throws IllegalArgumentException.
        int len = buf.getInt();
        ArrayList<DeviceHint> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Each element starts where the previous one ended, so read here must mirror
            // writeRecord byte for byte.
            list.add(FfiConverterDesktopRemoteRecord.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object list) {
        return lowerToRustBuffer((List) list);
    }

    public void writeList(@NonNull List<DeviceHint> value, @NonNull ByteBuffer buf) {
        // Called first so whatever it writes lands ahead of the elements, matching the count read
        // takes first; its iterator yields the elements to write.
        Iterator it = SequenceLengthWriter.writeLength(value, buf);
        while (it.hasNext()) {
            DeviceHint item = (DeviceHint) it.next();
            FfiConverterDesktopRemoteRecord.INSTANCE.writeRecord(item, buf);
        }
    }

    // used to create the shared instance
    public FfiConverterSequenceDesktopRemoteHomeItemActions(int i) {
    }
}
