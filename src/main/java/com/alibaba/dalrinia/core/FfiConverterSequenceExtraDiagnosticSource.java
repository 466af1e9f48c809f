/*
 * Encodes a list of ExtraDiagnosticSource as a 4-byte element count followed by each source, and
 * FfiConverterExtraDiagnosticSource handles every element. allocationSize sums the element sizes
 * plus 4, write emits the count and then each element, and read rebuilds the list in the same
 * order. Lifting and lowering pass through FfiConverter.DefaultImpls. The Object overloads cast to
 * List and forward, so an argument of any other type throws ClassCastException.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ExtraDiagnosticSource;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeExtraDiagnosticSource\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeExtraDiagnosticSource\n*L\n135306#1:137862\n135306#1:137863,3\n135312#1:137866,2\n*E\n")
public final class FfiConverterSequenceExtraDiagnosticSource implements FfiConverterRustBuffer {
    /**
     * Shared instance; the converter keeps no state between calls.
     */
    @NonNull
    public static final FfiConverterSequenceExtraDiagnosticSource INSTANCE = new FfiConverterSequenceExtraDiagnosticSource(0);

    public FfiConverterSequenceExtraDiagnosticSource() {}

    @Override
    public List<ExtraDiagnosticSource> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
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
    public List<ExtraDiagnosticSource> lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public List<ExtraDiagnosticSource> liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: one source of 12 bytes gives 12 + 4 = 16 bytes, and three sources of 12 bytes each
     * give 40.
     */
    public long allocationSize(@NonNull List<ExtraDiagnosticSource> list) {
        Iterable<ExtraDiagnosticSource> iterable = list;
        // Sizes the list from the collection's size, or 10 when the size is unknown.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ExtraDiagnosticSource source : iterable) {
            ULongCollections.add(FfiConverterExtraDiagnosticSource.INSTANCE.allocationSize(source), sizes);
        }
        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ExtraDiagnosticSource> liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ExtraDiagnosticSource> liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull List<ExtraDiagnosticSource> list) {
        return lowerIntoRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull List<ExtraDiagnosticSource> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<ExtraDiagnosticSource> read(@NonNull ByteBuffer buffer) {
        // Zero gives an empty list after 4 bytes; a negative count makes the ArrayList constructor
        // throw IllegalArgumentException.
        int count = buffer.getInt();
        ArrayList<ExtraDiagnosticSource> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Sources are read back to back from the same buffer position, so their order matches
            // the order write used.
            list.add(FfiConverterExtraDiagnosticSource.INSTANCE.read(buffer));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((List) o);
    }

    public void write(@NonNull List<ExtraDiagnosticSource> list, @NonNull ByteBuffer buffer) {
        // writes the element count, then each element
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(list, buffer);
        while (iterator.hasNext()) {
            // Elements are cast one at a time, so a wrong type fails only when it is reached,
            // after earlier sources are written.
            ExtraDiagnosticSource source = (ExtraDiagnosticSource) iterator.next();
            // Same element converter as in read and allocationSize, which keeps the precomputed
            // size equal to the bytes written.
            FfiConverterExtraDiagnosticSource.INSTANCE.write(source, buffer);
        }
    }

    public FfiConverterSequenceExtraDiagnosticSource(int i) {}
}
