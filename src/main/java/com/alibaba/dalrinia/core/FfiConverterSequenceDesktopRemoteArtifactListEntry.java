/*
 * Encodes a list of DesktopRemoteArtifactListEntry as a 4-byte element count followed by each
 * entry, and SixPartRecordConverter handles every entry. allocationSize adds the entry sizes to
 * the count's 4 bytes, write emits the count and then the entries, and read takes them back in
 * that order. Lifting and lowering go through FfiConverter.DefaultImpls. The Object overloads cast
 * to a raw List and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.DesktopRemoteArtifactListEntry;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteArtifactListEntry\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteArtifactListEntry\n*L\n134606#1:137862\n134606#1:137863,3\n134612#1:137866,2\n*E\n")
public final class FfiConverterSequenceDesktopRemoteArtifactListEntry implements FfiConverterRustBuffer {
    /**
     * Shared instance for callers; the class holds no per-instance state.
     */
    @NonNull
    public static final FfiConverterSequenceDesktopRemoteArtifactListEntry INSTANCE = new FfiConverterSequenceDesktopRemoteArtifactListEntry(0);

    public FfiConverterSequenceDesktopRemoteArtifactListEntry() {}

    @Override
    public List<DesktopRemoteArtifactListEntry> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        // The cast is to a raw List, so element types are not checked here; a wrong element
        // surfaces later, during write.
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

    @Override
    public List<DesktopRemoteArtifactListEntry> lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public List<DesktopRemoteArtifactListEntry> liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: two entries of 48 and 52 bytes give 100 + 4 = 104 bytes; an empty list gives 4.
     */
    public long allocationSize(@NonNull List<DesktopRemoteArtifactListEntry> list) {
        Iterable<DesktopRemoteArtifactListEntry> iterable = list;
        // Sizes the list from the collection's size, falling back to 10 when no size is known.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (DesktopRemoteArtifactListEntry entry : iterable) {
            ULongCollections.add(SixPartRecordConverter.INSTANCE.allocationSize(entry), sizes);
        }
        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<DesktopRemoteArtifactListEntry> liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<DesktopRemoteArtifactListEntry> liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull List<DesktopRemoteArtifactListEntry> list) {
        return lowerIntoRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull List<DesktopRemoteArtifactListEntry> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<DesktopRemoteArtifactListEntry> read(@NonNull ByteBuffer buffer) {
        // A zero count yields an empty list after 4 bytes; a negative count makes new ArrayList
        // throw IllegalArgumentException before any entry is read.
        int count = buffer.getInt();
        ArrayList<DesktopRemoteArtifactListEntry> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Each entry starts where the previous one ended, so a single misread entry shifts
            // every entry after it.
            list.add(SixPartRecordConverter.INSTANCE.read(buffer));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((List) o);
    }

    public void write(@NonNull List<DesktopRemoteArtifactListEntry> list, @NonNull ByteBuffer buffer) {
        // writes the element count, then each element
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(list, buffer);
        while (iterator.hasNext()) {
            // A list element of another type throws ClassCastException here, after the count and
            // any earlier entries have already been written.
            DesktopRemoteArtifactListEntry entry = (DesktopRemoteArtifactListEntry) iterator.next();
            // Must use the same converter as read and allocationSize so that the sizes and the
            // byte layout agree.
            SixPartRecordConverter.INSTANCE.write(entry, buffer);
        }
    }

    public FfiConverterSequenceDesktopRemoteArtifactListEntry(int i) {}
}
