/*
 * Converts lists of DeviceSession to and from a byte layout made of a 4-byte element count
 * followed by each element as DeviceSessionConverter writes it. The generic FfiConverter methods
 * cast their Object argument to List and forward to computeSize, writeSequence and read. The lift
 * and lower variants pass this converter to FfiConverter.DefaultImpls. Because a buffer is sized
 * with allocationSize before write fills it, the summed element sizes must equal what writeTo
 * emits.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import unnamed.DeviceSession;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeConnectableDevice\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeConnectableDevice\n*L\n134354#1:137862\n134354#1:137863,3\n134360#1:137866,2\n*E\n")
public final class FfiConverterConnectableDeviceSequence implements FfiConverter {
    @NonNull
    public static final FfiConverterConnectableDeviceSequence INSTANCE = new FfiConverterConnectableDeviceSequence(0);

    public FfiConverterConnectableDeviceSequence() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends DeviceSession>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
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
        return (List<? extends DeviceSession>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends DeviceSession>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Sum of the element sizes plus 4 bytes for the length prefix.
    public long computeSize(@NonNull List<DeviceSession> value) {
        // A null list throws NullPointerException here, before any element is sized.
        value.getClass();
        Iterable<DeviceSession> iterable = (Iterable) value;
        // Capacity is the list size when known, else 10; it has no effect on the returned total.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (DeviceSession device : iterable) {
            // Each device is sized on its own by DeviceSessionConverter, so elements of different
            // lengths are each counted exactly.
            ULongCollections.add(DeviceSessionConverter.INSTANCE.computeSize(device), sizes);
        }
        // Example: two devices of 20 and 36 bytes sum to 56, plus 4 for the count, giving 60; an
        // empty list gives 4.
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<DeviceSession> liftSequence(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public List<DeviceSession> liftSequenceUnchecked(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerSequence(@NonNull List<DeviceSession> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerSequenceUnchecked(@NonNull List<DeviceSession> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<DeviceSession> read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // The count comes first and bounds the loop; zero yields an empty list, and a negative
        // count makes the ArrayList constructor throw IllegalArgumentException.
        int size = buffer.getInt();
        ArrayList<DeviceSession> items = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            // Each read moves the buffer position forward, so devices are decoded in stored order.
            items.add(DeviceSessionConverter.INSTANCE.read(buffer));
        }
        return items;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((List) value);
    }

    public void writeSequence(@NonNull List<DeviceSession> value, @NonNull ByteBuffer buf) {
        // The count must be in the buffer ahead of the elements, matching the getInt in read and
        // the 4 bytes computeSize adds.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(value, buf);
        while (iterator.hasNext()) {
            DeviceSession device = (DeviceSession) iterator.next();
            // What writeTo emits for a device must match the size
            // DeviceSessionConverter.computeSize reports for it.
            DeviceSessionConverter.INSTANCE.writeTo(device, buf);
        }
    }

    public FfiConverterConnectableDeviceSequence(int i) {}
}
