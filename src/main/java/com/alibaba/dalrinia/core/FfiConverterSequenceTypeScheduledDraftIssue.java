/*
 * Serializes a list of ScheduledDraftIssue values as a 4-byte element count followed by each issue
 * in order, and rebuilds the list from that layout. FfiConverterScheduledDraftIssue encodes each
 * element, and this converter counts each element as a fixed 4 bytes. allocationSize, write and
 * read must agree on the count prefix and the element order for a list to survive lowering and
 * lifting.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledDraftIssue\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledDraftIssue\n*L\n136846#1:137862\n136846#1:137863,3\n136852#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeScheduledDraftIssue implements FfiConverter {

    /**
     * The converter holds no fields, so this shared instance carries no state between conversions.
     */
    @NonNull
    public static final FfiConverterSequenceTypeScheduledDraftIssue INSTANCE = new FfiConverterSequenceTypeScheduledDraftIssue(0);

    /**
     * All lift entry points hand the buffer to the same default helper. The interface overrides
     * declare Object as their return type, while liftDirect and liftWrapped cast to the list type.
     */
    @NonNull
    public List<ScheduledDraftIssue> liftDirect(@NonNull RustBuffer.ByValue byValue) {
        return (List<ScheduledDraftIssue>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public List<ScheduledDraftIssue> liftWrapped(@NonNull RustBuffer.ByValue byValue) {
        return (List<ScheduledDraftIssue>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull List<? extends ScheduledDraftIssue> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull List<? extends ScheduledDraftIssue> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (List<? extends ScheduledDraftIssue>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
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
        return (List<? extends ScheduledDraftIssue>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List<? extends ScheduledDraftIssue>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public FfiConverterSequenceTypeScheduledDraftIssue() {
    }

    public FfiConverterSequenceTypeScheduledDraftIssue(int ignored) {
    }

    public long allocationSize(@NonNull List<? extends ScheduledDraftIssue> value) {
        value.getClass();
        Iterable<? extends ScheduledDraftIssue> iterable = value;
        // collectionSizeOrDefault presizes the list to the input's size when it is a Collection,
        // and to 10 otherwise.
        Collection<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // For three issues the sum is 3 × 4 = 12, and adding the prefix gives 16. An empty list
        // gives 4.
        for (ScheduledDraftIssue issue : iterable) {
            // The size this call returns is not used; only the fixed 4 below is counted.
            FfiConverterScheduledDraftIssue.INSTANCE.allocationSizeOf(issue);
            // every issue has the same fixed encoded size
            sizes.add((ULong) UnsignedValues.boxULong(4L));
        }
        // the element sizes plus the 4-byte length prefix
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    public void write(@NonNull List<? extends ScheduledDraftIssue> value, @NonNull ByteBuffer buf) {
        // writes the element count and returns an iterator over the elements
        Iterator it = SequenceLengthWriter.writeLength(value, buf);
        while (it.hasNext()) {
            ScheduledDraftIssue issue = (ScheduledDraftIssue) it.next();
            FfiConverterScheduledDraftIssue.INSTANCE.write(issue, buf);
        }
    }

    @Override
    @NonNull
    public List<ScheduledDraftIssue> read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The count is a signed 4-byte int. A count of 0 yields an empty list, and a negative
        // count makes the ArrayList constructor throw IllegalArgumentException before any element
        // is read.
        int len = buf.getInt();
        List<ScheduledDraftIssue> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Elements are appended in the order they appear in the buffer, so the returned list
            // keeps the order write used.
            list.add(FfiConverterScheduledDraftIssue.INSTANCE.read(buf));
        }
        return list;
    }
}
