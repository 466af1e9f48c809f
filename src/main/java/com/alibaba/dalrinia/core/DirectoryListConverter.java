/*
 * Serializes a List of WorkspaceInfo as a 4-byte element count followed by each element encoded by
 * ChatSessionConverter2. allocationSize adds up the per-element sizes plus the count. write emits
 * the count and then the elements in list order. read rebuilds the list by taking the count and
 * then that many elements. The lift and lower entry points pass whole RustBuffers, with this
 * converter, through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import unnamed.ULongCollections;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.WorkspaceInfo;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeWorkspace\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeWorkspace\n*L\n136370#1:137862\n136370#1:137863,3\n136376#1:137866,2\n*E\n")
public final class DirectoryListConverter implements FfiConverter {
    @NonNull
    public static final DirectoryListConverter INSTANCE = new DirectoryListConverter(0);

    public DirectoryListConverter() {
    }

    public DirectoryListConverter(int marker) {
    }

    @Override
    public List<WorkspaceInfo> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        // The cast to raw List checks no element types, so a list holding other objects fails only
        // once an element is used as a WorkspaceInfo.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((List) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((List) value);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public List<WorkspaceInfo> liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // 4-byte element count plus the size of every element
    public long allocationSize(@NonNull List<WorkspaceInfo> v) {
        // Per-element sizes are gathered as unsigned longs, with the list size as the capacity
        // hint.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(v, 10));
        for (WorkspaceInfo workspace : v) {
            ULongCollections.addULong(ChatSessionConverter2.INSTANCE.allocationSize(workspace), sizes);
        }
        // The added 4 bytes hold the count; two workspaces of 10 and 14 bytes give 10 + 14 + 4 =
        // 28, and an empty list needs just 4.
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<WorkspaceInfo> liftValue(@NonNull RustBuffer.ByValue value) {
        return (List<WorkspaceInfo>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<WorkspaceInfo> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull List<WorkspaceInfo> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public List<WorkspaceInfo> liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (List<WorkspaceInfo>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @NonNull
    public List<WorkspaceInfo> read(@NonNull ByteBuffer buf) {
        // The count is a signed int. A count of 0 yields an empty list, while a negative count
        // makes the ArrayList constructor throw IllegalArgumentException before any element is
        // read.
        int size = buf.getInt();
        ArrayList<WorkspaceInfo> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Each element consumes exactly its own bytes from buf, so the elements come back in
            // the order write emitted them.
            list.add(ChatSessionConverter2.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    public void write(@NonNull List<WorkspaceInfo> list, @NonNull ByteBuffer buf) {
        // writeLength gets both the list and the buffer and returns the iterator for the elements,
        // so the count that read expects lies in buf ahead of the first element.
        Iterator iterator = SequenceLengthWriter.writeLength(list, buf);
        while (iterator.hasNext()) {
            WorkspaceInfo workspace = (WorkspaceInfo) iterator.next();
            ChatSessionConverter2.INSTANCE.write(workspace, buf);
        }
    }
}
