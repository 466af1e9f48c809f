/*
 * Converts lists of DesktopRemoteDraftReceipt to and from RustBuffer bytes laid out as a 4-byte
 * count followed by each element in list order. Every element is sized, written and read by
 * FfiConverterChatSnapshot.INSTANCE, so allocationSize, write and read must walk the elements
 * identically for offsets to line up. The untyped lift and lower overrides cast their Object
 * argument and hand this converter to the FfiConverter.DefaultImpls helpers, while liftList,
 * lowerList and their variants are typed entry points to the same helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.DesktopRemoteDraftReceipt;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteDraftReceipt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteDraftReceipt\n*L\n134690#1:137862\n134690#1:137863,3\n134696#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeDesktopRemoteDraftReceipt implements FfiConverterRustBuffer {
    /**
     * Shared converter created through the int constructor, whose argument is ignored; there are
     * no instance fields, so one object serves all callers.
     */
    @NonNull
    public static final FfiConverterSequenceTypeDesktopRemoteDraftReceipt INSTANCE = new FfiConverterSequenceTypeDesktopRemoteDraftReceipt(0);

    public FfiConverterSequenceTypeDesktopRemoteDraftReceipt() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends DesktopRemoteDraftReceipt>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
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

    /**
     * Untyped overload: a non-RustBuffer.ByValue argument fails with ClassCastException before
     * lifting begins.
     */
    @Override
    public Object lift(Object o) {
        return (List<? extends DesktopRemoteDraftReceipt>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object lift2(RustBuffer.ByValue value) {
        return (List<? extends DesktopRemoteDraftReceipt>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: three receipts sized 8, 8 and 16 bytes sum to 32, giving 36; an empty list gives 4.
     */
    public long allocationSize(@NonNull List<DesktopRemoteDraftReceipt> list) {
        // A null list fails here with NullPointerException rather than inside the loop.
        list.getClass();
        Iterable<DesktopRemoteDraftReceipt> iterable = (Iterable) list;
        // Presizes the size list; collectionSizeOrDefault falls back to 10 only when the Iterable
        // is not a Collection.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (DesktopRemoteDraftReceipt receipt : iterable) {
            ULongCollections.addBoxed(FfiConverterChatSnapshot.INSTANCE.allocationSize(receipt), sizes);
        }
        // element sizes plus the 4-byte length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<DesktopRemoteDraftReceipt> liftList(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<DesktopRemoteDraftReceipt> liftListUnchecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Ends at the same helper as lowerListDirect, but first passes through the untyped
     * lowerToRustBuffer override.
     */
    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<DesktopRemoteDraftReceipt> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerListDirect(@NonNull List<DesktopRemoteDraftReceipt> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<DesktopRemoteDraftReceipt> read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // getInt throws BufferUnderflowException when fewer than 4 bytes remain, and a negative
        // count makes the ArrayList constructor throw IllegalArgumentException.
        int size = buffer.getInt();
        ArrayList<DesktopRemoteDraftReceipt> list = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            // Each element read moves the shared buffer position forward, so elements come back in
            // the order they were written.
            list.add(FfiConverterChatSnapshot.INSTANCE.read(buffer));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((List) o);
    }

    public void write(@NonNull List<DesktopRemoteDraftReceipt> list, @NonNull ByteBuffer buffer) {
        // Only elements are written by this loop, so the count that read expects first has to be
        // written by SequenceLengthWriter.writeLength, whose iterator the loop then walks.
        Iterator iterator = SequenceLengthWriter.writeLength(list, buffer);
        while (iterator.hasNext()) {
            DesktopRemoteDraftReceipt receipt = (DesktopRemoteDraftReceipt) iterator.next();
            // Same element converter as allocationSize and read, so reserved size, written bytes
            // and read layout agree.
            FfiConverterChatSnapshot.INSTANCE.write(receipt, buffer);
        }
    }

    public FfiConverterSequenceTypeDesktopRemoteDraftReceipt(int i) {}
}
