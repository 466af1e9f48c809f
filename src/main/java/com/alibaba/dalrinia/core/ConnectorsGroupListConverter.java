/*
 * Converts lists of ConnectorGroup to and from bytes. Each element is handled by
 * ThreeFieldRecordConverter3.INSTANCE, which supplies computeSize, read and write. The format is a
 * 4-byte element count followed by the elements in list order. allocationSize sums the element
 * sizes and adds the count bytes. write obtains its iterator from SequenceLengthWriter before
 * writing each element. All lift and lower entry points go through the FfiConverter.DefaultImpls
 * helpers with this converter, so changes to the layout belong in read, write and allocationSize
 * together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import android.annotation.NonNull;
import unnamed.ULongCollections;
import unnamed.SequenceLengthWriter;
import unnamed.ConnectorGroup;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeConnectorsGroup\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeConnectorsGroup\n*L\n134438#1:137862\n134438#1:137863,3\n134444#1:137866,2\n*E\n")
public final class ConnectorsGroupListConverter implements FfiConverter {
    /**
     * One shared converter. With no instance fields, it needs no per-caller copy.
     */
    @NonNull
    public static final ConnectorsGroupListConverter INSTANCE = new ConnectorsGroupListConverter(0);

    public ConnectorsGroupListConverter() {}

    @Override
    public List<ConnectorGroup> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((List) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        // Casts to List and forwards to the typed overload. Any other argument type throws
        // ClassCastException.
        return allocationSize((List) o);
    }

    @Override
    public List<ConnectorGroup> lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public List<ConnectorGroup> liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Element sizes come from computeSize, so groups of different lengths are handled. For
     * example, groups of 12 and 30 bytes give 12 + 30 + 4 = 46, and an empty list gives 4.
     */
    public long allocationSize(@NonNull List<ConnectorGroup> list) {
        Iterable<ConnectorGroup> iterable = list;
        // Capacity matches the list size, one entry per group.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ConnectorGroup group : iterable) {
            ULongCollections.addBoxed(ThreeFieldRecordConverter3.INSTANCE.computeSize(group), sizes);
        }
        // Elements plus the 4-byte element count
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ConnectorGroup> liftList(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ConnectorGroup> liftListFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<ConnectorGroup> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToRustBuffer(@NonNull List<ConnectorGroup> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<ConnectorGroup> read(@NonNull ByteBuffer buffer) {
        // Reads the element count first. Zero returns an empty list, and a negative value makes
        // the ArrayList constructor throw IllegalArgumentException.
        int size = buffer.getInt();
        ArrayList<ConnectorGroup> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Each group is read where the previous one ended, so a size mismatch in any element
            // shifts every later one.
            list.add(ThreeFieldRecordConverter3.INSTANCE.read(buffer));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer(o);
    }

    public void write(@NonNull List<ConnectorGroup> list, @NonNull ByteBuffer buffer) {
        // Elements go out in iterator order after the helper's output, matching read, which
        // expects a 4-byte count and then the elements.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(list, buffer);
        while (iterator.hasNext()) {
            ConnectorGroup group = (ConnectorGroup) iterator.next();
            ThreeFieldRecordConverter3.INSTANCE.write(group, buffer);
        }
    }

    public ConnectorsGroupListConverter(int i) {}
}
