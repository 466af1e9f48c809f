/*
 * Encodes a list of RemoteConfigEntry values as a 4-byte element count followed by the entries in
 * order, each entry passing through FfiConverterPair. read reconstructs the list, writeValue
 * produces the same layout, and valueAllocationSize computes its length for the RustBuffer
 * lowering helper. These three must stay in step, because the helper writes into a buffer sized by
 * allocationSize and read parses the exact sequence writeValue emits. The remaining methods
 * delegate to the shared FfiConverter defaults or cast Object arguments to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.RemoteConfigEntry;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeRemoteConfigurationEntry\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeRemoteConfigurationEntry\n*L\n135530#1:137862\n135530#1:137863,3\n135536#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeRemoteConfigurationEntry implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterSequenceTypeRemoteConfigurationEntry INSTANCE = new FfiConverterSequenceTypeRemoteConfigurationEntry(0);

    public FfiConverterSequenceTypeRemoteConfigurationEntry() {
    }

    /**
     * Example: three entries of 10, 20 and 30 bytes give 60 + 4 = 64 bytes, and an empty list
     * gives 4.
     */
    public long valueAllocationSize(@NonNull List<RemoteConfigEntry> value) {
        value.getClass();
        Iterable<RemoteConfigEntry> iterable = (Iterable) value;
        ArrayList<ULong> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (RemoteConfigEntry remoteConfigEntry : iterable) {
            // Each entry is sized by FfiConverterPair.computeSize, which has to match what
            // FfiConverterPair.writeValue actually writes, or the allocated buffer will be the
            // wrong length.
            ULongCollections.addULong(FfiConverterPair.INSTANCE.computeSize(remoteConfigEntry), arrayList);
        }
        // Element sizes plus the 4-byte element count
        return kotlin.collections.UCollectionsKt.sumOfULong(arrayList) + 4L;
    }

    @NonNull
    public List<RemoteConfigEntry> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<RemoteConfigEntry> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public List<RemoteConfigEntry> liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull List<RemoteConfigEntry> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<RemoteConfigEntry> read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The count drives the loop below; zero yields an empty list, and a negative count fails
        // in the ArrayList constructor with IllegalArgumentException.
        int i = buf.getInt();
        ArrayList<RemoteConfigEntry> arrayList = new ArrayList<>(i);
        // Entries are decoded one after another from the shared buffer, so a mis-sized entry
        // shifts every entry that follows.
        for (int i2 = 0; i2 < i; i2++) {
            arrayList.add(FfiConverterPair.INSTANCE.read(buf));
        }
        return arrayList;
    }

    public void writeValue(@NonNull List<RemoteConfigEntry> value, @NonNull ByteBuffer buf) {
        // read parses a 4-byte count first, so the helper's output has to match that before the
        // entries are appended in iteration order.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(value, buf);
        while (iterator.hasNext()) {
            RemoteConfigEntry remoteConfigEntry = (RemoteConfigEntry) iterator.next();
            FfiConverterPair.INSTANCE.writeValue(remoteConfigEntry, buf);
        }
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((List) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return valueAllocationSize((List) value);
    }

    @Override
    public Object liftFfiValue(Object obj) {
        // Untyped entry point with the same path as liftValue.
        return (List<? extends RemoteConfigEntry>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (List<? extends RemoteConfigEntry>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (List<? extends RemoteConfigEntry>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((List) obj);
    }

    /**
     * Used by INSTANCE; equivalent to the no-arg constructor.
     */
    public FfiConverterSequenceTypeRemoteConfigurationEntry(int i) {
    }
}
