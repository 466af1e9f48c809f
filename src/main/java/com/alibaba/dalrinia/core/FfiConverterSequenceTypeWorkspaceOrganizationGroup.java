/*
 * Serializes a list of WorkspaceOrganizationGroup values as a 4-byte element count followed by
 * each group encoded by WorkspaceRecordConverter, and reads that layout back into an ArrayList.
 * Each group's size comes from WorkspaceRecordConverter rather than a constant, so the total
 * depends on the content. The untyped overrides cast and forward to the typed allocationSize and
 * write overloads here, which must agree with read on the prefix and element order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;
import unnamed.WorkspaceOrganizationGroup;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeWorkspaceOrganizationGroup\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeWorkspaceOrganizationGroup\n*L\n136454#1:137862\n136454#1:137863,3\n136460#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeWorkspaceOrganizationGroup implements FfiConverter {

    /**
     * The converter holds no fields, so this shared instance carries no state between conversions.
     */
    @NonNull
    public static final FfiConverterSequenceTypeWorkspaceOrganizationGroup INSTANCE = new FfiConverterSequenceTypeWorkspaceOrganizationGroup(0);

    /**
     * Every lift variant gives the buffer to the same default helper. The interface overrides
     * return Object, while liftDirect, liftWrapped and lift cast to the list type.
     */
    @NonNull
    public List<WorkspaceOrganizationGroup> liftDirect(@NonNull RustBuffer.ByValue byValue) {
        return (List<WorkspaceOrganizationGroup>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public List<WorkspaceOrganizationGroup> liftWrapped(@NonNull RustBuffer.ByValue byValue) {
        return (List<WorkspaceOrganizationGroup>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull List<WorkspaceOrganizationGroup> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull List<WorkspaceOrganizationGroup> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    public List<WorkspaceOrganizationGroup> lift(RustBuffer.ByValue byValue) {
        return (List<WorkspaceOrganizationGroup>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((List) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((List) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((List) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        return (List<? extends WorkspaceOrganizationGroup>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List<? extends WorkspaceOrganizationGroup>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public FfiConverterSequenceTypeWorkspaceOrganizationGroup() {
    }

    public FfiConverterSequenceTypeWorkspaceOrganizationGroup(int ignored) {
    }

    public long allocationSize(@NonNull List<WorkspaceOrganizationGroup> value) {
        value.getClass();
        Iterable<WorkspaceOrganizationGroup> iterable = value;
        // collectionSizeOrDefault presizes the list to the input's size when it is a Collection,
        // and to 10 otherwise.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (WorkspaceOrganizationGroup group : iterable) {
            // Each group's variable size is passed with the sizes list to ULongCollections.add. If
            // the list ends up holding 10 and 14, the method returns 10 + 14 + 4 = 28. An empty
            // input returns 4.
            ULongCollections.add(WorkspaceRecordConverter.INSTANCE.allocationSize(group), sizes);
        }
        // the element sizes plus the 4-byte length prefix
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    public void write(@NonNull List<WorkspaceOrganizationGroup> value, @NonNull ByteBuffer buf) {
        // writes the element count and returns an iterator over the elements
        Iterator it = SequenceLengthWriter.writeLength(value, buf);
        while (it.hasNext()) {
            // This loop writes nothing between groups, so each boundary is known only by decoding
            // the previous group through WorkspaceRecordConverter.
            WorkspaceRecordConverter.INSTANCE.write((WorkspaceOrganizationGroup) it.next(), buf);
        }
    }

    @Override
    @NonNull
    public List<WorkspaceOrganizationGroup> read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The count is a signed 4-byte int. A count of 0 gives an empty list, and a negative count
        // makes the ArrayList constructor throw IllegalArgumentException.
        int len = buf.getInt();
        List<WorkspaceOrganizationGroup> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Groups are appended in buffer order, so the list comes back in the order write
            // emitted it.
            list.add(WorkspaceRecordConverter.INSTANCE.read(buf));
        }
        return list;
    }
}
