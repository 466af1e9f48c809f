/*
 * Converts a list of ListeningReference values to and from a length-prefixed layout: a 4-byte
 * element count, then each element in list order, each encoded by FfiConverterRecordBundle. read
 * rebuilds the list from the count, and writeValue emits the count and the elements.
 * valueAllocationSize adds up the element sizes plus the prefix, so a RustBuffer can be sized
 * before writing. The lift and lower methods delegate to the shared FfiConverter default helpers,
 * and the Object-typed overrides cast and forward to the typed ones.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ListeningReference;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatListeningAttachmentReference\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatListeningAttachmentReference\n*L\n133626#1:137862\n133626#1:137863,3\n133632#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatListeningAttachmentReference implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterSequenceTypeChatListeningAttachmentReference INSTANCE = new FfiConverterSequenceTypeChatListeningAttachmentReference(0);

    public FfiConverterSequenceTypeChatListeningAttachmentReference() {
    }

    /**
     * Example: elements of 12, 8 and 20 bytes give 40 + 4 = 44 bytes, and an empty list gives 4.
     */
    public long valueAllocationSize(@NonNull List<ListeningReference> value) {
        value.getClass();
        Iterable<ListeningReference> iterable = (Iterable) value;
        // Each element's size is collected as a ULong before summing; because value is a List, the
        // capacity hint is its size rather than the default of 10.
        ArrayList<ULong> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ListeningReference listeningReference : iterable) {
            ULongCollections.addULong(FfiConverterRecordBundle.INSTANCE.allocationSizeOf(listeningReference), arrayList);
        }
        // Element sizes plus the 4-byte element count
        return kotlin.collections.UCollectionsKt.sumOfULong(arrayList) + 4L;
    }

    @NonNull
    public List<ListeningReference> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ListeningReference> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public List<ListeningReference> liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull List<ListeningReference> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ListeningReference> read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The count is read first; zero yields an empty list, and a negative count makes the
        // ArrayList constructor throw IllegalArgumentException.
        int i = buf.getInt();
        ArrayList<ListeningReference> arrayList = new ArrayList<>(i);
        // Elements sit back to back with no separators, so each RecordBundle read must consume
        // exactly the bytes its write produced, or every later element is misread.
        for (int i2 = 0; i2 < i; i2++) {
            arrayList.add(FfiConverterRecordBundle.INSTANCE.read(buf));
        }
        return arrayList;
    }

    public void writeValue(@NonNull List<ListeningReference> value, @NonNull ByteBuffer buf) {
        // read expects a 4-byte count before the elements, so whatever this helper puts into buf
        // must follow that layout; the returned iterator then drives the element writes in list
        // order.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(value, buf);
        while (iterator.hasNext()) {
            ListeningReference listeningReference = (ListeningReference) iterator.next();
            FfiConverterRecordBundle.INSTANCE.writeValue(listeningReference, buf);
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
        // Untyped entry point that takes the same path as liftValue.
        return (List<? extends ListeningReference>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (List<? extends ListeningReference>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (List<? extends ListeningReference>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((List) obj);
    }

    /**
     * Used by INSTANCE; behaves the same as the no-arg constructor.
     */
    public FfiConverterSequenceTypeChatListeningAttachmentReference(int i) {
    }
}
