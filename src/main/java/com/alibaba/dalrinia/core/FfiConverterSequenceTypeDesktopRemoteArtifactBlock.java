/*
 * Converts between lists of RemoteArtifactBlock and a byte layout made of a 4-byte element count
 * followed by each element as encoded by SubmissionRecordConverter. read rebuilds a list from a
 * ByteBuffer, writeValue emits the same layout, and computeSize reports its byte length so a
 * buffer can be sized before writing. The Object-typed interface methods cast their argument and
 * forward to these typed methods or to the shared FfiConverter.DefaultImpls helpers. The converter
 * has no fields, so the single INSTANCE can serve every call.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.RemoteArtifactBlock;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteArtifactBlock\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteArtifactBlock\n*L\n134578#1:137862\n134578#1:137863,3\n134584#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeDesktopRemoteArtifactBlock implements FfiConverter {

    /**
     * Shared singleton built through the marker constructor; with no fields, every caller gets
     * identical behavior.
     */
    @NonNull
    public static final FfiConverterSequenceTypeDesktopRemoteArtifactBlock INSTANCE = new FfiConverterSequenceTypeDesktopRemoteArtifactBlock(0);

    public FfiConverterSequenceTypeDesktopRemoteArtifactBlock() {
    }

    /**
     * Each lift variant passes the buffer and this converter to DefaultImpls.liftFromRustBuffer;
     * they differ only in declared return type and cast.
     */
    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (List<? extends RemoteArtifactBlock>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) list);
    }

    @Override
    public void write(Object list, ByteBuffer byteBuffer) {
        writeValue((List) list, byteBuffer);
    }

    @Override
    public long allocationSize(Object list) {
        return computeSize((List) list);
    }

    /**
     * The Object argument must be a RustBuffer.ByValue, or the cast throws ClassCastException.
     */
    @Override
    public Object liftFfi(Object value) {
        return (List<? extends RemoteArtifactBlock>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List<? extends RemoteArtifactBlock>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public List<RemoteArtifactBlock> liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return (List<RemoteArtifactBlock>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public List<RemoteArtifactBlock> liftRaw(@NonNull RustBuffer.ByValue rbuf) {
        return (List<RemoteArtifactBlock>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<RemoteArtifactBlock> list) {
        // Goes through lowerToRustBuffer, while lowerRaw calls the helper directly; both end in
        // lowerIntoRustBuffer with this converter.
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull List<RemoteArtifactBlock> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<RemoteArtifactBlock> read(@NonNull ByteBuffer buf) {
        // The count is a signed 4-byte int; a negative value makes the ArrayList constructor throw
        // IllegalArgumentException, and 0 yields an empty list without reading further bytes.
        int count = buf.getInt();
        ArrayList<RemoteArtifactBlock> items = new ArrayList<>(count);
        int index = 0;
        while (index < count) {
            index++;
            // Each element is decoded from the buffer's current position, so elements must sit
            // back to back exactly as writeValue emitted them.
            items.add(SubmissionRecordConverter.INSTANCE.read(buf));
        }
        return items;
    }

    @Override
    public RustBuffer.ByValue lower(Object list) {
        return lowerToRustBuffer((List) list);
    }

    public void writeValue(@NonNull List<RemoteArtifactBlock> list, @NonNull ByteBuffer buf) {
        Iterator iterator;
        // The iterator returned by writeLength drives the element loop; the elements must come
        // after the count that read takes from the front.
        iterator = SequenceLengthWriter.writeLength(list, buf);
        while (iterator.hasNext()) {
            SubmissionRecordConverter.INSTANCE.writeRecord((RemoteArtifactBlock) iterator.next(), buf);
        }
    }

    public long computeSize(@NonNull List<RemoteArtifactBlock> list) {
        Iterable<RemoteArtifactBlock> iterable = list;
        // The list is a Collection, so collectionSizeOrDefault returns its size and the default of
        // 10 does not apply here.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // Worked example: three blocks whose sizeOfRecord results are 10, 20 and 5 sum to 35, and
        // the count prefix brings the total to 39.
        for (RemoteArtifactBlock block : iterable) {
            ULongCollections.addULong(SubmissionRecordConverter.INSTANCE.sizeOfRecord(block), sizes);
        }
        // 4 bytes for the element count
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    // The argument is ignored; this constructor creates INSTANCE.
    public FfiConverterSequenceTypeDesktopRemoteArtifactBlock(int marker) {
    }
}
