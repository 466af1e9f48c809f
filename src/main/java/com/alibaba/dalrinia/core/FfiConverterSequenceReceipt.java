/*
 * Converts a list of DesktopRemoteQuestionReceipt to and from a buffer as a four-byte element
 * count followed by each receipt encoded through PairConverter3. Sizing, writing and reading all
 * use that one element converter and the list's order. This keeps the allocation from computeSize
 * equal to the bytes writeValue produces and to what read consumes. read decodes exactly the
 * counted number of receipts with nothing between them, so every receipt encoding must use
 * precisely its own bytes. Interface methods typed with Object cast to List and forward to the
 * typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import unnamed.DesktopRemoteQuestionReceipt;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteQuestionReceipt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteQuestionReceipt\n*L\n134914#1:137862\n134914#1:137863,3\n134920#1:137866,2\n*E\n")
public final class FfiConverterSequenceReceipt implements FfiConverter {

    @NonNull
    public static final FfiConverterSequenceReceipt INSTANCE = new FfiConverterSequenceReceipt(0);

    public FfiConverterSequenceReceipt() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends DesktopRemoteQuestionReceipt>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((List) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return computeSize((List) o);
    }

    @Override
    public Object liftFfi(Object o) {
        return (List<? extends DesktopRemoteQuestionReceipt>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends DesktopRemoteQuestionReceipt>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull List<DesktopRemoteQuestionReceipt> list) {
        Iterable<DesktopRemoteQuestionReceipt> iterable = (Iterable) list;
        // Presized to the list's size when known, otherwise to ten, for the per-receipt sizes.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (DesktopRemoteQuestionReceipt receipt : iterable) {
            // Receipt sizes may differ, so each is asked of PairConverter3. For example, two
            // receipts of 20 and 11 bytes give 31, plus four for the count, so 35. An empty list
            // needs only the 4-byte count.
            ULongCollections.add(PairConverter3.INSTANCE.computeSize(receipt), sizes);
        }
        // four-byte length prefix plus the size of every element
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<DesktopRemoteQuestionReceipt> liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<DesktopRemoteQuestionReceipt> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<DesktopRemoteQuestionReceipt> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull List<DesktopRemoteQuestionReceipt> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<DesktopRemoteQuestionReceipt> read(@NonNull ByteBuffer buf) {
        int count = buf.getInt();
        // A negative count read from the buffer makes this constructor throw
        // IllegalArgumentException, so no receipts are read.
        ArrayList<DesktopRemoteQuestionReceipt> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            // Receipts are appended in wire order, so the returned list matches the order the
            // writer used.
            list.add(PairConverter3.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((List) o);
    }

    public void writeValue(@NonNull List<DesktopRemoteQuestionReceipt> list, @NonNull ByteBuffer buf) {
        // writes the element count, then each element in order
        Iterator iterator = SequenceLengthWriter.writeLength(list, buf);
        // Iterates what writeLength returns once the count is in the buffer. Each receipt is
        // encoded by the same converter that sized it, keeping the written bytes equal to
        // computeSize.
        while (iterator.hasNext()) {
            DesktopRemoteQuestionReceipt receipt = (DesktopRemoteQuestionReceipt) iterator.next();
            PairConverter3.INSTANCE.writeValue(receipt, buf);
        }
    }

    public FfiConverterSequenceReceipt(int i) {
    }
}
