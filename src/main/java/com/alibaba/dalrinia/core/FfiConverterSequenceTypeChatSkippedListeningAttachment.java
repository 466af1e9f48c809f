/*
 * Serializes a list of ChatSkippedListeningAttachment values as a 4-byte element count followed by
 * the elements in order, each handled by FfiConverterRecordPair2. read pulls the count and then
 * decodes that many elements from the same buffer. writeValue writes the count and then each
 * element, and valueAllocationSize predicts the byte total that the RustBuffer lowering helper
 * allocates before writing. The typed lift and lower methods and the Object-typed interface
 * overrides all end in the shared FfiConverter default helpers or the typed read and write.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import unnamed.ChatSkippedListeningAttachment;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatSkippedListeningAttachment\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatSkippedListeningAttachment\n*L\n134214#1:137862\n134214#1:137863,3\n134220#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatSkippedListeningAttachment implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterSequenceTypeChatSkippedListeningAttachment INSTANCE = new FfiConverterSequenceTypeChatSkippedListeningAttachment(0);

    public FfiConverterSequenceTypeChatSkippedListeningAttachment() {
    }

    /**
     * Example: two elements of 16 and 24 bytes give 40 plus the 4-byte count, 44 in total; an
     * empty list gives just 4.
     */
    public long valueAllocationSize(@NonNull List<ChatSkippedListeningAttachment> value) {
        value.getClass();
        Iterable<ChatSkippedListeningAttachment> iterable = (Iterable) value;
        // The per-element sizes are buffered as ULong values and then summed by sumOfULong; the
        // hint passed here is the list's size.
        ArrayList<ULong> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ChatSkippedListeningAttachment chatSkippedListeningAttachment : iterable) {
            ULongCollections.addULong(FfiConverterRecordPair2.INSTANCE.allocationSizeOf(chatSkippedListeningAttachment), arrayList);
        }
        // Element sizes plus the 4-byte element count
        return kotlin.collections.UCollectionsKt.sumOfULong(arrayList) + 4L;
    }

    @NonNull
    public List<ChatSkippedListeningAttachment> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ChatSkippedListeningAttachment> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public List<ChatSkippedListeningAttachment> liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull List<ChatSkippedListeningAttachment> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ChatSkippedListeningAttachment> read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // A count of zero returns an empty list without touching the element converter; a negative
        // count makes new ArrayList throw IllegalArgumentException before any element is read.
        int i = buf.getInt();
        ArrayList<ChatSkippedListeningAttachment> arrayList = new ArrayList<>(i);
        // Each RecordPair2 read advances buf past one element, so the loop depends on every
        // element write and read consuming the same number of bytes.
        for (int i2 = 0; i2 < i; i2++) {
            arrayList.add(FfiConverterRecordPair2.INSTANCE.read(buf));
        }
        return arrayList;
    }

    public void writeValue(@NonNull List<ChatSkippedListeningAttachment> value, @NonNull ByteBuffer buf) {
        // The element loop relies on this helper leaving the buffer positioned after a 4-byte
        // count, the layout read parses first; elements are then written in iteration order.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(value, buf);
        while (iterator.hasNext()) {
            ChatSkippedListeningAttachment chatSkippedListeningAttachment = (ChatSkippedListeningAttachment) iterator.next();
            // Elements are written in list order, which is the order read appends them, so the
            // round trip keeps the list order.
            FfiConverterRecordPair2.INSTANCE.writeValue(chatSkippedListeningAttachment, buf);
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
        // Same route as liftValue, reached through the untyped interface.
        return (List<? extends ChatSkippedListeningAttachment>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (List<? extends ChatSkippedListeningAttachment>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (List<? extends ChatSkippedListeningAttachment>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((List) obj);
    }

    /**
     * Called by INSTANCE; has the same empty body as the no-arg constructor.
     */
    public FfiConverterSequenceTypeChatSkippedListeningAttachment(int i) {
    }
}
