/*
 * Converts a list of DeviceConnection to and from a byte sequence: a 4-byte count followed by each
 * element encoded by DeviceInfoConverter.INSTANCE. The element converter is reached through three
 * methods here, computeSize, read and writeTo. Those three must describe one layout for sizing,
 * writing and reading to line up. The RustBuffer lift and lower methods go through
 * FfiConverter.DefaultImpls, which sizes with allocationSize before writing and decodes with read.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.DeviceConnection;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDeviceConnection\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDeviceConnection\n*L\n135110#1:137862\n135110#1:137863,3\n135116#1:137866,2\n*E\n")
/* compiled from: qw_ffi.kt */
public final class DeviceConnectionListConverter implements FfiConverter {
    @NonNull
    public static final DeviceConnectionListConverter INSTANCE = new DeviceConnectionListConverter(0);

    public DeviceConnectionListConverter() {
    }

    @Override
    public List<DeviceConnection> lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((List) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((List) obj);
    }

    @Override
    public List<DeviceConnection> liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public List<DeviceConnection> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * For three connections of 8, 12 and 20 bytes, the summed sizes give 40 and the count prefix
     * brings the total to 44. With no elements only the 4 remains.
     */
    public long allocationSize(@NonNull List<DeviceConnection> list) {
        Iterable<DeviceConnection> iterable = list;
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (DeviceConnection deviceConnection : iterable) {
            ULongCollections.addULong(DeviceInfoConverter.INSTANCE.computeSize(deviceConnection), sizes);
        }
        // element sizes plus the 4-byte length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<DeviceConnection> liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (List<DeviceConnection>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public List<DeviceConnection> liftFromRustBufferDirect(@NonNull RustBuffer.ByValue byValue) {
        return (List<DeviceConnection>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<DeviceConnection> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull List<DeviceConnection> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<DeviceConnection> read(@NonNull ByteBuffer byteBuffer) {
        // Reads the signed count that comes first in the buffer. A negative value makes the
        // ArrayList constructor throw IllegalArgumentException.
        int size = byteBuffer.getInt();
        List<DeviceConnection> arrayList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Order in the returned list matches the order elements appear in the buffer, which is
            // the iteration order writeTo used.
            arrayList.add(DeviceInfoConverter.INSTANCE.read(byteBuffer));
        }
        return arrayList;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((List) obj);
    }

    public void writeTo(@NonNull List<DeviceConnection> list, @NonNull ByteBuffer byteBuffer) {
        // The count written ahead of the elements is what read's getInt consumes, so elements must
        // be written after it and in the iterator's order.
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(list, byteBuffer);
        while (iterator.hasNext()) {
            DeviceConnection deviceConnection = (DeviceConnection) iterator.next();
            DeviceInfoConverter.INSTANCE.writeTo(deviceConnection, byteBuffer);
        }
    }

    /**
     * The int is ignored; it only gives INSTANCE a separate constructor to call.
     */
    public DeviceConnectionListConverter(int marker) {
    }
}
